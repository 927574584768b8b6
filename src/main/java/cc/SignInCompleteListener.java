/*
 * Handles the result of a sign-in task for SignInActivity. Success stops and clears its countdown
 * timer, stores tvDev as 0 and calls openMainActivity; failure shows the fail popup.
 */
package cc;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ww.ethiopiantv.SignInActivity;

public final class SignInCompleteListener implements OnCompleteListener<Object> {
    public final SignInActivity activity;

    public SignInCompleteListener(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            // The timer is cancelled before being set to null; if it is already null, cancel
            // throws NullPointerException.
            this.activity.countDownTimer.cancel();
            this.activity.countDownTimer = null;
            SharedPreferences.Editor edit = this.activity.preferences.edit();
            edit.putInt("tvDev", 0);
            edit.apply();
            this.activity.openMainActivity();
        } else {
            this.activity.showFailPopup();
        }
    }
}
