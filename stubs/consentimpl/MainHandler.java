// Stand-in for the consent library's main-thread handler.
package consentimpl;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
