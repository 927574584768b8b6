// Stand-in for the consent form error, plus the bundleOf helper the code reaches through it.
package errors;

import android.os.Bundle;
import android.os.Parcelable;

import tuples.ValuePair;

public class LoadError {
    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** A Bundle holding each pair; values are Parcelables or Strings. */
    @SafeVarargs
    public static Bundle bundleOf(ValuePair<String, ?>... pairs) {
        Bundle bundle = new Bundle();
        for (ValuePair<String, ?> pair : pairs) {
            if (pair.second instanceof Parcelable) {
                bundle.putParcelable(pair.first, (Parcelable) pair.second);
            } else {
                bundle.putString(pair.first, (String) pair.second);
            }
        }
        return bundle;
    }
}
