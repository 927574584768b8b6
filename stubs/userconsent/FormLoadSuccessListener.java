// Stand-in for the consent form load success listener.
package userconsent;

public interface FormLoadSuccessListener {
    void onFormLoaded(ConsentFormHandle form);
}
