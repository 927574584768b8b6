// Stand-in for ExoPlayer's MediaItem under readable names; f4.o0_2 extends it.
package playback;

import android.net.Uri;

public class MediaEntry {
    public final Uri uri;

    public MediaEntry(Uri uri) {
        this.uri = uri;
    }

    public static class Builder {
        public Uri uri;

        public MediaEntry build() {
            return new MediaEntry(uri);
        }
    }
}
