/*
 * Checks the one-line message bar under the toolbar. configure() edits the sample database's
 * message and its quoted key list. secondLaunch() starts the main screen twice, because the bar
 * shows a stored message only from the next load on.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-line message bar under the toolbar, fed by the configured message. */
@RunWith(RobolectricTestRunner.class)
public class MessageBarTest {

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    private static void configure(String message, String updateKeys) throws Exception {
        // The message replaces the sample text. The quoted "1,1,1,1" list is swapped for
        // updateKeys, so a test can feed a changed value such as "1,1,2,1".
        TestSupport.useDatabase(TestSupport.sampleDatabase()
                .replace("Welcome to the sample channels#http://127.0.0.1:8731/media/about.html", message)
                .replace("\"1,1,1,1\"", "\"" + updateKeys + "\""));
    }

    /** The message read on one launch is stored, and the bar shows it from the next load on. */
    private static MainActivity secondLaunch() {
        TestSupport.startMain();
        // Waits until the first launch has stored the message before starting again.
        TestSupport.waitFor(() -> TestSupport.prefs().contains("message"));
        return TestSupport.startMain();
    }

    @Test
    public void showsTextBeforeHashAndTapOpensLink() throws Exception {
        configure("New channels#http://127.0.0.1:1/news#top", "1,1,1,1");
        TextView bar = secondLaunch().findViewById(R.id.messageInfo);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("New channels", bar.getText().toString());
        bar.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:1/news", opened.getDataString());
    }

    @Test
    public void emptiedMessageHidesBarOnReload() throws Exception {
        configure("New channels", "1,1,1,1");
        MainActivity main = secondLaunch();
        TextView bar = main.findViewById(R.id.messageInfo);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The new config has an empty message and a changed key list.
        configure("", "1,1,2,1");
        // Tapping the drawer's TV item triggers the reload that reads the new config.
        TestSupport.tap(main, R.id.nav_view, R.id.nav_tv);
        // The default "x" keeps a missing key from passing the wait; only a stored empty message
        // does.
        TestSupport.waitFor(() -> TestSupport.prefs().getString("message", "x").isEmpty());
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(bar.getText().toString().isEmpty());
    }
}
