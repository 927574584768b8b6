/*
 * Checks the drawer header's day/night row: each click flips the theme, recreates the main
 * activity and stores the choice. Night mode is expected on a fresh start.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The drawer header's day/night row. */
@RunWith(RobolectricTestRunner.class)
public class NightModeTest {

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    private static void assertMode(MainActivity main, boolean night) {
        assertEquals((Boolean) night, main.nightMode);
        // Night uses customTheme2 with a sun icon, and day uses customTheme1 with a moon icon.
        assertEquals(night ? R.style.customTheme2 : R.style.customTheme1, (int) shadowOf(main).callGetThemeResId());
        assertEquals(night ? R.drawable.sun : R.drawable.moon,
                shadowOf(main.modeIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dayNightRowSwitchesThemeRecreatesAndRemembers() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity night = controller.get();
        TestSupport.idle();
        assertMode(night, true);

        // The click recreates the activity, so controller.get() afterwards returns a new instance.
        night.findViewById(R.id.nightModeLayout).performClick();
        TestSupport.idle();
        MainActivity day = controller.get();
        assertNotSame(night, day);
        assertMode(day, false);
        // The choice is stored under isNightMode, with the default opposite to the expected value,
        // so a missing key fails.
        assertFalse(TestSupport.prefs().getBoolean("isNightMode", true));

        day.findViewById(R.id.nightModeLayout).performClick();
        TestSupport.idle();
        assertMode(controller.get(), true);
        assertTrue(TestSupport.prefs().getBoolean("isNightMode", false));
    }
}
