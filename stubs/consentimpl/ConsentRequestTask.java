// Stand-in for the consent update: a form is required (status 2) until a choice is stored
// (status 3). Success is reported on the main thread.
package consentimpl;

import android.app.Activity;
import android.content.SharedPreferences;

import userconsent.ConsentParameters;
import userconsent.UpdateFailureListener;

public class ConsentRequestTask implements Runnable {
    /** The form: a small page whose buttons navigate to consent://choice?status=3&given=1 or 0. */
    static final String FORM_HTML = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>body{margin:0;font-family:sans-serif;background:rgba(0,0,0,0.5)}"
            + "div{position:fixed;left:16px;right:16px;bottom:16px;padding:16px;background:#fff;border-radius:8px}"
            + "a{display:block;margin-top:12px;padding:12px;text-align:center;text-decoration:none;"
            + "color:#fff;background:#1a73e8;border-radius:4px}</style></head><body><div>"
            + "<p>This app shows ads. May it and its ad partners use data from this device to do so?</p>"
            + "<a id=\"consent\" href=\"consent://choice?status=3&amp;given=1\">Consent</a>"
            + "<a id=\"noConsent\" href=\"consent://choice?status=3&amp;given=0\">Do not consent</a>"
            + "</div></body></html>";

    private final ConsentRequester requester;
    private final i9.d successListener;

    /**
     * The activity, parameters and failure listener are ignored, so this update never fails,
     * unlike the User Messaging Platform, which requests consent information over the network and
     * can report errors.
     */
    public ConsentRequestTask(ConsentRequester requester, Activity activity, ConsentParameters params,
            i9.d successListener, UpdateFailureListener failureListener) {
        this.requester = requester;
        this.successListener = successListener;
    }

    @Override
    public void run() {
        SharedPreferences preferences = requester.store.preferences;
        if (preferences.getInt("consent_status", 0) == 3) {
            requester.formLoader.formData.set(null);
        } else {
            preferences.edit().putInt("consent_status", 2).apply();
            requester.formLoader.formData.set(new FormData("http://localhost/consent/", FORM_HTML));
        }
        MainHandler.handler.post(successListener::a);
    }
}
