// Stand-in for the consent library's component: the consent information and the form loader of
// one application.
package consentimpl;

import android.app.Application;
import android.content.Context;

public class ConsentComponent {
    public final Application application;
    private final ConsentInformationImpl consentInformation;
    private final FormLoader formLoader;

    ConsentComponent(Application application) {
        this.application = application;
        ConsentStore store = new ConsentStore(application.getSharedPreferences("consent", Context.MODE_PRIVATE));
        formLoader = new FormLoader(this);
        // The update runs inline on the caller's thread; its result is posted to the main thread.
        consentInformation = new ConsentInformationImpl(new ConsentRequester(Runnable::run, store, formLoader), store);
    }

    public ConsentInformationImpl getConsentInformation() {
        return consentInformation;
    }

    public FormLoader getFormLoader() {
        return formLoader;
    }
}
