/*
 * Click handler for a popup shown by one of two sign-in screens: it closes the popup and calls
 * startSignInTimer on the host activity. kind picks the host type, with 0 meaning SignInActivity
 * and any other value TvSignInActivity.
 */
package cc;

import android.view.View;
import android.widget.PopupWindow;

import com.ww.ethiopiantv.SignInActivity;
import com.ww.ethiopiantv.TvSignInActivity;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final e.h_2 activity;
    public final PopupWindow popup;

    public PopupClickListener(e.h_2 hostActivity, PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.activity = hostActivity;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast relies on kind matching the activity passed in; a mismatch throws
        // ClassCastException before the popup is dismissed.
        switch (this.kind) {
            case 0:
                SignInActivity signInActivity = (SignInActivity) this.activity;
                popup.dismiss();
                signInActivity.startSignInTimer();
                return;
            default:
                TvSignInActivity tvSignInActivity = (TvSignInActivity) this.activity;
                popup.dismiss();
                tvSignInActivity.startSignInTimer();
                return;
        }
    }
}
