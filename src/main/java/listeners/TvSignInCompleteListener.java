package listeners;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ww.ethiopiantv.TvSignInActivity;

/**
 * TV twin of cc.SignInCompleteListener: success records tvDev 1 and opens the main screen.
 */
public final class TvSignInCompleteListener implements OnCompleteListener<Object> {
    public final TvSignInActivity activity;

    public TvSignInCompleteListener(TvSignInActivity tvSignInActivity) {
        this.activity = tvSignInActivity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Object> task) {
        // The timer is cancelled and cleared before the main activity opens. Failure only shows
        // the fail popup.
        if (task.isSuccessful()) {
            this.activity.countDownTimer.cancel();
            this.activity.countDownTimer = null;
            SharedPreferences.Editor edit = this.activity.preferences.edit();
            edit.putInt("tvDev", 1);
            edit.apply();
            this.activity.openMainActivity();
        } else {
            this.activity.showFailPopup();
        }
    }
}
