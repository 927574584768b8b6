// Stand-in for the consent form's load timeout: a form whose page has not loaded by now fails
// to load with the given error code.
package playservices;

import consentimpl.ConsentError;
import consentimpl.ConsentFormImpl;

public class DelayedTask implements Runnable {
    private final ConsentFormImpl form;
    private final int code;

    public DelayedTask(ConsentFormImpl form, int code) {
        this.form = form;
        this.code = code;
    }

    @Override
    public void run() {
        if (form.loadReported.compareAndSet(false, true)) {
            form.loadCallbacks.get().failure.onFormLoadFailed(
                    new ConsentError(code, "The form did not load in time.").toFormError());
        }
    }
}
