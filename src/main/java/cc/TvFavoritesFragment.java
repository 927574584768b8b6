package cc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ww.ethiopiantv.R;

import java.util.ArrayList;

public class TvFavoritesFragment extends androidx.fragment.app.Fragment {
    public SharedPreferences prefs;
    public ProgressBar progressBar;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.favorite_fragment, viewGroup, false);
        // Any exception skips the remaining steps, so the list stays unset and the progress bar
        // stays visible.
        try {
            this.progressBar = (ProgressBar) inflate.findViewById(R.id.progress2);
            SharedPreferences sharedPreferences = l().getSharedPreferences("selectedPrefs", 0);
            this.prefs = sharedPreferences;
            String[] split = sharedPreferences.getString("TNI", "").split(",");
            ArrayList arrayList = new ArrayList();
            // cd is one string of the codes that unlock tagged entries, each followed by ','.
            String string = this.prefs.getString("cd", "");
            for (int i = 0; i < split.length; i++) {
                String str = split[i].split("=")[0];
                // The '%' rewrite runs before the tag split, so it applies to the whole tagged
                // text.
                if (str.contains("%")) {
                    String[] split2 = str.split("%");
                    str = split2[0] + " (" + split2[1] + ")";
                }
                // entries tagged with "<cd>" are only listed once their code has been added
                String[] split3 = str.split("<cd>");
                if (split3.length > 1) {
                    str = split3[1];
                }
                // Untagged entries always show. A tagged 'code<cd>name' shows as 'name' only when
                // the code is in cd, so 'x1<cd>News' needs 'x1,' in cd.
                if (split3.length < 2 || ("," + string).contains("," + split3[0] + ",")) {
                    arrayList.add(str);
                }
            }
            String str2 = this.prefs.getString("notFavoriteTV", "");
            if (arrayList.size() > 0) {
                ((ListView) inflate.findViewById(R.id.favorite_list)).setAdapter(new FavoritesAdapter(j(), arrayList, str2, 0));
            }
            this.progressBar.setVisibility(8);
        } catch (Exception e) {
        }
        return inflate;
    }
}
