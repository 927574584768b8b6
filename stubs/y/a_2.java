// Stand-in for AndroidX ActivityCompat.
package y;

import android.app.Activity;

public final class a_2 {
    /** requestPermissions */
    public static void d(Activity activity, String[] permissions, int requestCode) {
        // Unlike ActivityCompat, there is no fallback for devices before API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
