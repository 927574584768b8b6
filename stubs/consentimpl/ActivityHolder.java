// Stand-in for the consent form's reference to the activity showing it.
package consentimpl;

import android.app.Activity;

public class ActivityHolder {
    public Activity activity;
}
