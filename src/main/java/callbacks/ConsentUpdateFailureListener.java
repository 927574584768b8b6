package callbacks;

import userconsent.UpdateFailureListener;

/**
 * Consent update failures are dropped.
 */
public final class ConsentUpdateFailureListener implements UpdateFailureListener {
}
