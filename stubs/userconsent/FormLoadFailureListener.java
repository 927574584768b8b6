// Stand-in for the consent form load failure listener.
package userconsent;

import errors.LoadError;

public interface FormLoadFailureListener {
    void onFormLoadFailed(LoadError error);
}
