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
    public ArrayList<String> items;
    public String hiddenNames;
    public SharedPreferences prefs;

    public FavoritesAdapter(Context context, ArrayList<String> values, String hiddenNames, int mode) {
        this.inflater = LayoutInflater.from(context);
        this.items = values;
        // This is the stored hidden string at construction time. It is used only to set each
        // switch's starting state.
        this.hiddenNames = hiddenNames;
        if (mode == 0) {
            this.prefKey = "notFavoriteTV";
        } else if (mode == 1) {
            this.prefKey = "notFavoriteFM";
        }
        this.prefs = context.getSharedPreferences("selectedPrefs", Context.MODE_PRIVATE);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = this.inflater.inflate(R.layout.favorite_item, parent, false);
        TextView textView = row.findViewById(R.id.favoriteName);
        Switch toggle = row.findViewById(R.id.mySwitch);
        String name = this.items.get(position);
        textView.setText(name);
        // The switch starts off when the name is one of the hidden names.
        if (("," + this.hiddenNames).contains("," + name + ",")) {
            toggle.setChecked(false);
        } else {
            toggle.setChecked(true);
        }
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    // hidden names are kept in the preferences as one string, each followed by ','
                    // The stored value is re-read before each change, so edits made from other
                    // rows are kept rather than overwritten by a stale copy.
                    hiddenNames = prefs.getString(prefKey, "");
                    // Turning a switch on removes the name. Turning it off appends the name unless
                    // it is already there, so hiding 'A' then 'B' stores 'A,B,'.
                    if (isChecked) {
                        hiddenNames = ("," + hiddenNames).replace("," + name + ",", ",").substring(1);
                    } else if (!("," + hiddenNames).contains("," + name + ",")) {
                        hiddenNames = hiddenNames + name + ",";
                    }
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(prefKey, hiddenNames);
                    edit.apply();
                } catch (Exception e) {
                }
            }
        });
        return row;
    }
}
