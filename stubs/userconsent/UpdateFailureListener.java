// Stand-in for the consent-update failure listener. The stand-in update always succeeds, so
// nothing is ever reported to it.
package userconsent;

public interface UpdateFailureListener {
}
