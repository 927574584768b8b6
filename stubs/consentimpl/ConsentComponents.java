// Stand-in for the consent library's entry point: one ConsentComponent per application.
package consentimpl;

import android.app.Application;
import android.content.Context;

public class ConsentComponents {
    private static ConsentComponent component;

    public static synchronized ConsentComponent getInstance(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (component == null || component.application != application) {
            component = new ConsentComponent(application);
        }
        return component;
    }
}
