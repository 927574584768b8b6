// Stand-in for ExoPlayer's DefaultTrackNameProvider: names a track by its bitrate.
package c6;

import android.content.res.Resources;

import f4.i0_2;

import java.util.Locale;

public class d implements i_2 {
    public d(Resources resources) {
    }

    @Override
    public String a(i0_2 format) {
        return format.bitrate > 0 ? String.format(Locale.US, "%.2f Mbps", format.bitrate / 1e6) : "Unknown";
    }
}
