/*
 * Starts the main screen once and checks that the stored checkRes flag goes from false to true
 * while the activity keeps running.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up check of the shipped strings. */
@RunWith(RobolectricTestRunner.class)
public class StringCheckTest {

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    @Test
    public void shippedStringsPassAndCheckIsStored() {
        assertFalse(TestSupport.prefs().getBoolean("checkRes", false));
        MainActivity main = TestSupport.startMain();
        assertTrue(TestSupport.prefs().getBoolean("checkRes", false));
        // The activity must still be running after the check.
        assertFalse(main.isFinishing());
    }
}
