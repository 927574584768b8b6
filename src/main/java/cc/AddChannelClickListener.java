package cc;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ww.ethiopiantv.MainActivity;
import com.ww.ethiopiantv.R;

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
        int message;
        String code = input.getText().toString();
        // Empty input only turns the hint red and leaves the dialog open.
        if (code.equals("")) {
            input.setHintTextColor(activity.getResources().getColor(R.color.red));
            return;
        }
        dialog.dismiss();
        // a full link is reduced to its last path segment
        String[] segments = code.split("/");
        if (segments.length > 1) {
            code = segments[segments.length - 1];
        }
        // A code is accepted only when TNI has an entry tagged 'code<cd>'. It is then appended to
        // cd with a ',' after it, and the activity is recreated so the lists rebuild.
        if (("," + MainActivity.preferences.getString("TNI", "")).contains("," + code + "<cd>")) {
            String codes = MainActivity.preferences.getString("cd", "");
            if (!("," + codes).contains("," + code + ",")) {
                Toast.makeText(activity, R.string.success, Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor edit = MainActivity.preferences.edit();
                edit.putString("cd", codes + code + ",");
                edit.apply();
                activity.recreate();
                return;
            }
            // A code already in cd gets the duplicate toast; a code with no tagged entry gets the
            // failed toast.
            message = R.string.duplicate;
        } else {
            message = R.string.failed;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
