// Stand-in for the consent form type, with its dismiss listener.
package userconsent;

public interface ConsentFormHandle {
    interface DismissListener {
        void onDismissed();
    }
}
