// Stand-in for the consent form component builder: the parts a form component is built from.
package injection;

import consentimpl.ConsentComponent;
import consentimpl.FormData;

public class FormComponentBuilder {
    public FormData formData;
    public ConsentComponent parentComponent;
}
