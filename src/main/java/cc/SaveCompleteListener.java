/*
 * Reacts to the end of a task started from MainActivity. On success it shows a success toast and
 * hides the sign-up button; on failure it shows a failure toast. The progress dialog is dismissed
 * in both cases.
 */
package cc;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ww.ethiopiantv.MainActivity;
import com.ww.ethiopiantv.R;

public final class SaveCompleteListener implements OnCompleteListener<Object> {
    public final MainActivity activity;
    public final ProgressDialog dialog;

    public SaveCompleteListener(MainActivity mainActivity, ProgressDialog progressDialog) {
        this.activity = mainActivity;
        this.dialog = progressDialog;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            Toast.makeText(this.activity.instance, R.string.success, Toast.LENGTH_SHORT).show();
            this.activity.signUpButton.setVisibility(View.GONE);
        } else {
            Toast.makeText(this.activity.instance, R.string.failed, Toast.LENGTH_SHORT).show();
        }
        // This runs after either branch, so the progress dialog is closed whatever the outcome.
        this.dialog.dismiss();
    }
}
