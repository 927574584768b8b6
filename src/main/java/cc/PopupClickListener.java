package cc;

import android.view.View;
import android.widget.PopupWindow;

import com.ww.ethiopiantv.SignInActivity;
import com.ww.ethiopiantv.TvSignInActivity;

import java.util.Objects;

/**
 * kind 0 casts the host to SignInActivity and any other value casts it to TvSignInActivity. The
 * cast throws if the host is another class.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final e.h_2 activity;
    public final PopupWindow popup;

    public PopupClickListener(e.h_2 hostActivity, PopupWindow popupWindow, int i) {
        this.kind = i;
        this.activity = hostActivity;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SignInActivity signInActivity = (SignInActivity) this.activity;
                PopupWindow popupWindow = this.popup;
                int i = SignInActivity.REQUEST_CODE;
                Objects.requireNonNull(signInActivity);
                // The popup is dismissed before the sign-in timer starts.
                popupWindow.dismiss();
                signInActivity.startSignInTimer();
                return;
            default:
                TvSignInActivity tvSignInActivity = (TvSignInActivity) this.activity;
                PopupWindow popupWindow2 = this.popup;
                int i2 = TvSignInActivity.REQUEST_CODE;
                Objects.requireNonNull(tvSignInActivity);
                popupWindow2.dismiss();
                tvSignInActivity.startSignInTimer();
                return;
        }
    }
}
