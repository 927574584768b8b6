// Stand-in for the consent form: a web page shown in a dialog; the user's choice is stored and
// dismisses it.
package consentimpl;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import userconsent.ConsentFormHandle;

public class ConsentFormImpl implements ConsentFormHandle {
    public final AtomicBoolean shown = new AtomicBoolean();
    public final Application application;
    public final AtomicReference<FormLifecycleCallbacks> lifecycleCallbacks = new AtomicReference<>();
    public final ActivityHolder activityHolder = new ActivityHolder();
    public FormWebView webView;
    public final AtomicReference<DismissListener> dismissListener = new AtomicReference<>();
    public Dialog dialog;
    public final WebViewProvider webViewProvider;
    public final AtomicReference<FormLoadCallbacks> loadCallbacks = new AtomicReference<>();
    public final FormData formData;
    /** Set when the load has been reported, as loaded or as failed; it is reported once. */
    public final AtomicBoolean loadReported = new AtomicBoolean();
    private final ConsentComponent component;

    ConsentFormImpl(ConsentComponent component, FormData formData) {
        this.component = component;
        this.application = component.application;
        this.formData = formData;
        webViewProvider = () -> new FormWebView(application, this);
    }

    /** The page finished loading. */
    void onPageLoaded() {
        if (loadReported.compareAndSet(false, true)) {
            loadCallbacks.get().success.onFormLoaded(this);
        }
    }

    /** The user chose on the page: store it, close the form and tell the dismiss listener. */
    void onChoice(int status, boolean given) {
        component.getConsentInformation().store.preferences.edit()
                .putInt("consent_status", status)
                .putBoolean("consent_given", given)
                .apply();
        component.getFormLoader().formData.set(null);
        close();
        dismissListener.get().onDismissed();
    }

    /** Dismisses the dialog and stops following the activity. */
    void close() {
        dialog.dismiss();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks.getAndSet(null));
        activityHolder.activity = null;
    }
}
