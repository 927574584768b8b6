package cc;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ww.ethiopiantv.MainActivity;
import com.ww.ethiopiantv.R;

import java.util.Objects;

public final class AddChannelClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText input;
    public final AlertDialog dialog;

    public AddChannelClickListener(MainActivity mainActivity, EditText editText, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.input = editText;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        MainActivity mainActivity = this.activity;
        EditText editText = this.input;
        AlertDialog alertDialog = this.dialog;
        SharedPreferences sharedPreferences = MainActivity.preferences;
        Objects.requireNonNull(mainActivity);
        String obj = editText.getText().toString();
        // Empty input only turns the hint red and leaves the dialog open.
        if (obj.equals("")) {
            editText.setHintTextColor(mainActivity.getResources().getColor(R.color.red));
            return;
        }
        alertDialog.dismiss();
        // a full link is reduced to its last path segment
        String[] split = obj.split("/");
        if (split.length > 1) {
            obj = split[split.length - 1];
        }
        // A code is accepted only when TNI has an entry tagged 'code<cd>'. It is then appended to
        // cd with a ',' after it, and the activity is recreated so the lists rebuild.
        if (("," + MainActivity.preferences.getString("TNI", "")).contains("," + obj + "<cd>")) {
            String string = MainActivity.preferences.getString("cd", "");
            if (!("," + string).contains("," + obj + ",")) {
                Toast.makeText(mainActivity, R.string.success, 0).show();
                SharedPreferences.Editor edit = MainActivity.preferences.edit();
                edit.putString("cd", string + obj + ",");
                edit.apply();
                mainActivity.recreate();
                return;
            }
            // A code already in cd gets the duplicate toast; a code with no tagged entry gets the
            // failed toast.
            i = R.string.duplicate;
        } else {
            i = R.string.failed;
        }
        Toast.makeText(mainActivity, i, 0).show();
    }
}
