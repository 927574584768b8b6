// Stand-in for ExoPlayer's ExoPlayer.Builder.
package f4;

import android.content.Context;

public class s_2 {
    public final Context context;
    /** buildCalled */
    public boolean t;

    public s_2(Context context) {
        this.context = context;
    }
}
