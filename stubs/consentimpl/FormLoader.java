// Stand-in for the consent form loader: the form data of the last update (null when no form is
// required) and a provider of component builders.
package consentimpl;

import app.core.ValueSource;

import injection.FormComponentBuilder;

import java.util.concurrent.atomic.AtomicReference;

public class FormLoader {
    public final AtomicReference<FormData> formData = new AtomicReference<>();
    public final ValueSource<FormComponentBuilder> builderProvider;

    FormLoader(ConsentComponent component) {
        builderProvider = () -> {
            FormComponentBuilder builder = new FormComponentBuilder();
            builder.parentComponent = component;
            return builder;
        };
    }
}
