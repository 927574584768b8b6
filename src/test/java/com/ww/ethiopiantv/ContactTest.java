/*
 * Checks the contact screen: five rows each open their own link with ACTION_VIEW, the row with no
 * link only shows a toast, and back finishes the screen.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The drawer's contact screen: each row opens its link from the remote contact list. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // five links: the sixth row (TikTok) has none
        TestSupport.useDatabase(TestSupport.sampleDatabase().replace(",http://127.0.0.1:8731/media/contact6.html", ""));
    }

    @Test
    public void rowsOpenTheirLinksAndBackCloses() {
        MainActivity main = TestSupport.startMain();
        ContactActivity contact = TestSupport.openFromDrawer(main, R.id.nav_contact, ContactActivity.class);

        int[] rows = {R.id.telegram, R.id.facebook, R.id.instagram, R.id.youtube, R.id.whatsup};
        // Row order matches the link numbers, so row i must open contact(i + 1).
        for (int i = 0; i < rows.length; i++) {
            contact.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // its own tap.
            Intent opened = shadowOf(contact).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("http://127.0.0.1:8731/media/contact" + (i + 1) + ".html", opened.getDataString());
        }
        contact.findViewById(R.id.tiktok).performClick();
        // With no link the row starts nothing.
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertEquals("Not available.", ShadowToast.getTextOfLatestToast());

        contact.findViewById(R.id.backContact).performClick();
        assertTrue(contact.isFinishing());
    }
}
