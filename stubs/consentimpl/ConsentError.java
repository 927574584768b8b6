// Stand-in for the consent library's internal error.
package consentimpl;

import errors.LoadError;

public class ConsentError {
    private final int code;
    private final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public LoadError toFormError() {
        return new LoadError(code, message);
    }
}
