/*
 * Checks the cast screen's button: with no activity for the cast settings action it shows a toast,
 * and once such an activity is registered it starts it. The back button finishes the screen.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The drawer's cast item: the button opens the system cast settings where the device has them. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        // With this flag Robolectric throws ActivityNotFoundException when no activity matches, as
        // a device would, so the not-supported path can run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void buttonOpensCastSettingsOrSaysNotSupported() {
        MainActivity main = TestSupport.startMain();
        ScreenMirrorActivity cast = TestSupport.openFromDrawer(main, R.id.nav_cast, ScreenMirrorActivity.class);

        cast.findViewById(R.id.screenMirrorButton).performClick();
        // Nothing is started and the toast reports no support.
        assertNull(shadowOf(cast).getNextStartedActivity());
        assertEquals(cast.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());

        // Registers a fake settings activity so the same tap now resolves.
        ComponentName settings = new ComponentName("com.android.settings", "CastSettings");
        shadowOf(cast.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(Settings.ACTION_CAST_SETTINGS);
        // Implicit intents passed to startActivity only match filters that include the default
        // category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(cast.getPackageManager()).addIntentFilterForActivity(settings, filter);
        cast.findViewById(R.id.screenMirrorButton).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(cast).getNextStartedActivity().getAction());

        cast.findViewById(R.id.backButton).performClick();
        assertTrue(cast.isFinishing());
    }
}
