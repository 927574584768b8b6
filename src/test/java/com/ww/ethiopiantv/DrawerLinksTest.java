/*
 * Checks the drawer items: Share and Rate build intents from the app link stored as appLink, four
 * items start their screens, and Add opens the code dialog.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's Share, Rate, Favourites, Sleep timer, Cast, Contact and Add items. */
@RunWith(RobolectricTestRunner.class)
public class DrawerLinksTest {
    /**
     * The port is never opened, so these tests never reach a network.
     */
    private static final String LINK = "http://127.0.0.1:1/app";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // Swaps the sample app link for LINK with two hash parts, so the tests can see which parts
        // each item keeps.
        TestSupport.useDatabase(TestSupport.sampleDatabase()
                .replace("http://127.0.0.1:8731/media/app.html\",", LINK + "#store#x\","));
        main = TestSupport.startMain();
        // Waits until the link is stored, since Share and Rate read it from preferences.
        TestSupport.waitFor(() -> TestSupport.prefs().contains("appLink"));
    }

    private Intent tap(int itemId) {
        TestSupport.tap(main, R.id.nav_view, itemId);
        // Reads the application's started intents, where the drawer's starts are recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shareOpensChooserWithAppLink() {
        Intent chooser = tap(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share passes the whole stored link, hashes included.
        assertEquals(LINK + "#store#x", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensAppLinkUpToFirstHash() {
        Intent rate = tap(R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate keeps only the text before the first '#'.
        assertEquals(LINK, rate.getDataString());
    }

    @Test
    public void itemsOpenTheirScreens() {
        assertEquals(FavoriteActivity.class.getName(), tap(R.id.nav_favorite).getComponent().getClassName());
        assertEquals(SleepTimeActivity.class.getName(), tap(R.id.nav_timer).getComponent().getClassName());
        assertEquals(ScreenMirrorActivity.class.getName(), tap(R.id.nav_cast).getComponent().getClassName());
        assertEquals(ContactActivity.class.getName(), tap(R.id.nav_contact).getComponent().getClassName());
    }

    @Test
    public void addOpensCodeDialog() {
        tap(R.id.nav_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.editText));
        assertNotNull(dialog.findViewById(R.id.addButton));
    }
}
