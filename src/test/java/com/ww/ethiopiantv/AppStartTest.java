/*
 * Follows the launch path: SignInActivity starts MainActivity, and the main screen's TV grid is
 * filled from the sample data.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher leads to the main screen, whose TV list shows the sample channels. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsToMainScreenWithChannels() {
        TestSupport.resetStatics();
        Robolectric.buildActivity(SignInActivity.class).setup();
        // Idling runs the sign-in screen's posted work, which is what starts the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built with the exact intent the sign-in screen sent, so any extras reach
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.tvGrids);
        assertTrue(grid.getAdapter().getCount() > 0);
        TextView name = grid.getAdapter().getView(0, null, grid).findViewById(R.id.channels);
        // The first cell's name comes from the sample data's first TV channel.
        assertEquals("Fana TV", name.getText().toString());
    }
}
