// Stand-in for AndroidX DialogFragment: a fragment whose view is shown in a framework Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog mDialog;

    // Adds the fragment to the manager and shows its view in a new dialog. The tag is not used.
    public void show(FragmentManager manager, String tag) {
        manager.attach(this, 0);
        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = onCreateView(mActivity.getLayoutInflater(), null, null);
        mDialog.setContentView(mView);
        mDialog.setOnDismissListener(this);
        mDialog.show();
        manager.resumeIfResumed(this);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    // The dialog went (dismiss, back or cancel): the fragment leaves its manager.
    @Override
    public void onDismiss(DialogInterface dialog) {
        mManager.remove(this);
    }
}
