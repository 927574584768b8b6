// Stand-in for the pair of listeners a consent form load reports to.
package consentimpl;

import userconsent.FormLoadFailureListener;
import userconsent.FormLoadSuccessListener;

public class FormLoadCallbacks {
    public final FormLoadSuccessListener success;
    public final FormLoadFailureListener failure;

    public FormLoadCallbacks(FormLoadSuccessListener success, FormLoadFailureListener failure) {
        this.success = success;
        this.failure = failure;
    }
}
