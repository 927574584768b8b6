// Stand-in for the consent form error, plus the bundleOf helper the code reaches through it.
package errors;

import android.os.Bundle;
import android.os.Parcelable;

import kotlin.Pair;

public class LoadError {
    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** A Bundle holding each pair; values are Parcelables or Strings. */
    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        Bundle bundle = new Bundle();
        for (Pair<String, ?> pair : pairs) {
            if (pair.getSecond() instanceof Parcelable) {
                bundle.putParcelable(pair.getFirst(), (Parcelable) pair.getSecond());
            } else {
                bundle.putString(pair.getFirst(), (String) pair.getSecond());
            }
        }
        return bundle;
    }
}
