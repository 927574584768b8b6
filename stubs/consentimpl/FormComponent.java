// Stand-in for the consent form component: provides the form built from its data.
package consentimpl;

public class FormComponent {
    public final ComponentProvider formProvider;

    public FormComponent(ConsentComponent component, FormData formData) {
        formProvider = () -> new ConsentFormImpl(component, formData);
    }
}
