// Stand-in for ExoPlayer's MediaItem (the same thing as playback.MediaEntry).
package f4;

import android.net.Uri;

public class o0_2 extends playback.MediaEntry {
    public o0_2(Uri uri) {
        super(uri);
    }

    /** MediaItem.Builder */
    public static class b_2 {
        public Uri b;

        public o0_2 a() {
            return new o0_2(b);
        }
    }
}
