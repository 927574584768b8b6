// Stand-in for the consent library's storage: its own preferences file, holding the int
// "consent_status" (2 = form required, 3 = choice made) and the boolean "consent_given".
package consentimpl;

import android.content.SharedPreferences;

public class ConsentStore {
    public final SharedPreferences preferences;

    ConsentStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
