// Stand-in for ExoPlayer's TrackNameProvider.
package c6;

import f4.i0_2;

public interface i_2 {
    String a(i0_2 format);
}
