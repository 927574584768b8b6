/*
 * Plays the browser's part for the consent form: the test fires the WebView client's callbacks
 * itself and reads the outcome from the "consent" preferences. It covers when the form dialog
 * shows, how a choice is stored, and the ten-second give-up on a stalled load.
 */
package com.ww.ethiopiantv;

import static com.ww.ethiopiantv.TestSupport.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import consentimpl.FormWebView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The consent form on the main screen; the test plays the browser's part. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Before
    public void setUp() throws Exception {
        resetStatics();
        TvListTest.useDb();
    }

    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** Starts the main screen and returns the consent page it began to load. */
    private static FormWebView startForm() {
        // Clearing latest first makes a null result mean no page was created.
        FormWebView.latest = null;
        startMain();
        return FormWebView.latest;
    }

    private static void finishLoading(FormWebView page) {
        // Calls onPageFinished with the base URL of the last loadDataWithBaseURL, as a real
        // WebView would.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        idle();
    }

    @Test
    public void formShowsWhileRequiredAndChoiceIsKept() {
        FormWebView page = startForm();
        // Status 2 is stored at start, and no dialog shows until the page finishes.
        assertEquals(2, store().getInt("consent_status", 0));
        assertNull(ShadowDialog.getLatestDialog());
        finishLoading(page);
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // A second finish event must not open another dialog.
        finishLoading(page);
        assertSame(form, ShadowDialog.getLatestDialog());

        // A choice URL closes the form and stores status 3 and given true.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "consent://choice?status=3&given=1");
        idle();
        assertFalse(form.isShowing());
        assertEquals(3, store().getInt("consent_status", 0));
        assertTrue(store().getBoolean("consent_given", false));
        assertSame(page, FormWebView.latest);
        // Once a choice is stored, a fresh start loads no page at all.
        assertNull(startForm());
    }

    @Test
    public void loadThatNeverFinishesGivesUpAfterTenSeconds() {
        FormWebView page = startForm();
        // After ten seconds of waiting the form is dropped, so a late finish shows nothing.
        ShadowLooper.idleMainLooper(10, SECONDS);
        finishLoading(page);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
