/*
 * Builds the FM favorites list from the FNI preference, a comma-separated list of entries. Each
 * entry contributes the text before its first '=', and 'name%extra' is shown as 'name (extra)'.
 * The names go into a FavoritesAdapter in mode 1, which starts each switch from the notFavoriteFM
 * string, and the progress bar is hidden once the list is set.
 */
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

public class FmFavoritesFragment extends androidx.fragment.app.Fragment {
    public SharedPreferences prefs;
    public ProgressBar progressBar;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_fragment, container, false);
        // Any exception is swallowed; if it comes before setVisibility, the inflated view is
        // returned with the progress bar still showing.
        try {
            this.progressBar = view.findViewById(R.id.progress2);
            this.prefs = l().getSharedPreferences("selectedPrefs", Context.MODE_PRIVATE);
            String[] entries = this.prefs.getString("FNI", "").split(",");
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < entries.length; i++) {
                // Only the part before '=' is kept, so 'Radio=x' lists as 'Radio', and an entry
                // with no '=' is kept whole.
                String name = entries[i].split("=")[0];
                if (name.contains("%")) {
                    String[] nameParts = name.split("%");
                    // 'Radio%FM' becomes 'Radio (FM)'; only the first two pieces are used.
                    name = nameParts[0] + " (" + nameParts[1] + ")";
                }
                names.add(name);
            }
            String hiddenNames = this.prefs.getString("notFavoriteFM", "");
            // An empty FNI still splits into one empty entry, so the list then holds a single
            // blank row.
            if (names.size() > 0) {
                ((ListView) view.findViewById(R.id.favorite_list)).setAdapter(new FavoritesAdapter(j(), names, hiddenNames, 1));
            }
            this.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        return view;
    }
}
