package cc;

import com.ww.ethiopiantv.MainActivity;

/**
 * The consent-update success callback: holds the activity and loads the form when one is required.
 */
public final class MainActivityHolder implements i9.d {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // i9.d: the consent update succeeded; while a form is required (status 2), show it.
    @Override
    public final void a() {
        if (activity.consentInformation.store.preferences.getInt("consent_status", 0) == 2) activity.showConsentForm();
    }
}
