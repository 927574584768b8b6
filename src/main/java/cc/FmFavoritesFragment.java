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

public class FmFavoritesFragment extends androidx.fragment.app.Fragment {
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
            // FNI holds comma-separated entries, and only the text before '=' is shown. An empty
            // preference still gives one empty name.
            String[] split = sharedPreferences.getString("FNI", "").split(",");
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < split.length; i++) {
                String str = split[i].split("=")[0];
                // 'Name%Extra' is shown as 'Name (Extra)', so 'Radio%FM' becomes 'Radio (FM)'.
                if (str.contains("%")) {
                    String[] split2 = str.split("%");
                    str = split2[0] + " (" + split2[1] + ")";
                }
                arrayList.add(str);
            }
            String str2 = this.prefs.getString("notFavoriteFM", "");
            if (arrayList.size() > 0) {
                ((ListView) inflate.findViewById(R.id.favorite_list)).setAdapter(new FavoritesAdapter(j(), arrayList, str2, 1));
            }
            this.progressBar.setVisibility(8);
        } catch (Exception e) {
        }
        return inflate;
    }
}
