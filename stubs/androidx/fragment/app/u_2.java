// Stand-in for AndroidX FragmentHostCallback (obfuscated name u_2): the activity that hosts the
// fragments.
package androidx.fragment.app;

import android.Manifest;
import android.app.Activity;

public class u_2 {
    private final Activity mActivity;

    public u_2(Activity activity) {
        mActivity = activity;
    }

    // onShouldShowRequestPermissionRationale for the notification permission
    public boolean U() {
        return mActivity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
    }
}
