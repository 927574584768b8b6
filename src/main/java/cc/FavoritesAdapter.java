package cc;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ww.ethiopiantv.R;

import java.util.ArrayList;

/**
 * Shows each favorite name with a switch. Switched-off names are kept in notFavoriteTV for mode 0,
 * in notFavoriteFM for mode 1, and in notFavoriteTV for any other mode.
 */
public final class FavoritesAdapter extends BaseAdapter {
    public String prefKey = "notFavoriteTV";
    public LayoutInflater inflater;
    public ArrayList items;
    public String hiddenNames;
    public SharedPreferences prefs;

    public FavoritesAdapter(Context context, ArrayList values, String nc, int i) {
        this.inflater = LayoutInflater.from(context);
        this.items = values;
        // This is the stored hidden string at construction time. It is used only to set each
        // switch's starting state.
        this.hiddenNames = nc;
        if (i == 0) {
            this.prefKey = "notFavoriteTV";
        } else if (i == 1) {
            this.prefKey = "notFavoriteFM";
        }
        this.prefs = context.getSharedPreferences("selectedPrefs", 0);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = this.inflater.inflate(R.layout.favorite_item, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.favoriteName);
        Switch toggle = (Switch) inflate.findViewById(R.id.mySwitch);
        String str = (String) this.items.get(i);
        textView.setText(str);
        // The switch starts off when the name is one of the hidden names.
        if (("," + this.hiddenNames).contains("," + str + ",")) {
            toggle.setChecked(false);
        } else {
            toggle.setChecked(true);
        }
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                try {
                    // hidden names are kept in the preferences as one string, each followed by ','
                    FavoritesAdapter adapter = FavoritesAdapter.this;
                    // The stored value is re-read before each change, so edits made from other
                    // rows are kept rather than overwritten by a stale copy.
                    adapter.hiddenNames = adapter.prefs.getString(adapter.prefKey, "");
                    // Turning a switch on removes the name. Turning it off appends the name unless
                    // it is already there, so hiding 'A' then 'B' stores 'A,B,'.
                    if (z) {
                        FavoritesAdapter outer = FavoritesAdapter.this;
                        outer.hiddenNames = ("," + outer.hiddenNames).replace("," + str + ",", ",").substring(1);
                    } else if (!("," + FavoritesAdapter.this.hiddenNames).contains("," + str + ",")) {
                        FavoritesAdapter outer = FavoritesAdapter.this;
                        outer.hiddenNames = outer.hiddenNames + str + ",";
                    }
                    SharedPreferences.Editor edit = FavoritesAdapter.this.prefs.edit();
                    FavoritesAdapter target = FavoritesAdapter.this;
                    edit.putString(target.prefKey, target.hiddenNames);
                    edit.apply();
                } catch (Exception e) {
                }
            }
        });
        return inflate;
    }
}
