package cc;

import android.content.Context;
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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_fragment, container, false);
        // Any exception skips the remaining steps, so the list stays unset and the progress bar
        // stays visible.
        try {
            this.progressBar = view.findViewById(R.id.progress2);
            this.prefs = l().getSharedPreferences("selectedPrefs", Context.MODE_PRIVATE);
            String[] entries = this.prefs.getString("TNI", "").split(",");
            ArrayList<String> names = new ArrayList<>();
            // cd is one string of the codes that unlock tagged entries, each followed by ','.
            String codes = this.prefs.getString("cd", "");
            for (int i = 0; i < entries.length; i++) {
                String name = entries[i].split("=")[0];
                // The '%' rewrite runs before the tag split, so it applies to the whole tagged
                // text.
                if (name.contains("%")) {
                    String[] nameParts = name.split("%");
                    name = nameParts[0] + " (" + nameParts[1] + ")";
                }
                // entries tagged with "<cd>" are only listed once their code has been added
                String[] codeParts = name.split("<cd>");
                if (codeParts.length > 1) {
                    name = codeParts[1];
                }
                // Untagged entries always show. A tagged 'code<cd>name' shows as 'name' only when
                // the code is in cd, so 'x1<cd>News' needs 'x1,' in cd.
                if (codeParts.length < 2 || ("," + codes).contains("," + codeParts[0] + ",")) {
                    names.add(name);
                }
            }
            String hiddenNames = this.prefs.getString("notFavoriteTV", "");
            if (names.size() > 0) {
                ((ListView) view.findViewById(R.id.favorite_list)).setAdapter(new FavoritesAdapter(j(), names, hiddenNames, 0));
            }
            this.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        return view;
    }
}
