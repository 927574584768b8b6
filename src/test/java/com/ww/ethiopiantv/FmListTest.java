/*
 * Checks the FM grid: stations read on open, search, refresh by pull, and what blocks the grid.
 * Tests share TvListTest's setup and helpers, and openFm gives the main screen with the FM tab
 * chosen.
 */
package com.ww.ethiopiantv;

import static com.ww.ethiopiantv.TestSupport.*;
import static com.ww.ethiopiantv.TvListTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FM list, opened from the main screen's bottom bar, read as the TV list is. */
@RunWith(RobolectricTestRunner.class)
public class FmListTest {

    @Before
    public void setUp() throws Exception {
        new TvListTest().setUp();
    }

    static MainActivity openFm() {
        MainActivity main = startMain();
        tap(main, R.id.bottom_nav, R.id.nav_fm);
        return main;
    }

    @Test
    public void stationsReadOnOpenSearchAndPull() throws Exception {
        // Hiding Fana FM leaves four stations in their listed order.
        prefs().edit().putString("notFavoriteFM", "Fana FM (98.1),").apply();
        MainActivity main = openFm();
        assertEquals(asList("Sheger FM", "Ethio FM", "Bisrat FM 101.1", "Walta FM"), names(main, R.id.fmGrids));
        assertCell(main, R.id.fmGrids, "102.1", R.drawable.sheger);
        // "eth" matches "Ethio FM", so search ignores letter case.
        search(main, "eth");
        assertEquals(asList("Ethio FM"), names(main, R.id.fmGrids));

        // A new station list alone leaves four after pulling; it takes effect only once updateKeys
        // changes too.
        useDb("fm/FNI", "Jano%90.1=j");
        pull(main);
        assertEquals(4, names(main, R.id.fmGrids).size());
        useDb("fm/FNI", "Jano%90.1=j", "live/updateKeys", "1,2,1,1");
        pull(main);
        assertEquals(asList("Jano", "Walta FM"), names(main, R.id.fmGrids));
    }

    @Test
    public void installerRuleBlocksSideLoadedTv() throws Exception {
        // These rules with tvDev set to 1 leave no grid, set bUser and show the access popup.
        useDb("others/userB", "no,s");
        prefs().edit().putInt("tvDev", 1).apply();
        MainActivity main = openFm();
        assertNull(names(main, R.id.fmGrids));
        assertTrue(prefs().getBoolean("bUser", false));
        assertEquals("Access limited", popupHeader());
    }

    @Test
    public void deniedPermissionOrFailedReadLeavesGridEmpty() throws Exception {
        // A denied permission leaves no grid and shows the default popup header.
        useDb("live/permission", false);
        MainActivity main = openFm();
        assertNull(names(main, R.id.fmGrids));
        assertEquals(main.getString(R.string.popup_header), popupHeader());

        // permissionGranted is static, so setting it carries into the next openFm; a missing
        // database file then leaves no grid but still hides the spinner.
        FmFragment.permissionGranted = true;
        System.setProperty("ethiopiantv.db", "/nonexistent/db.json");
        main = openFm();
        assertNull(names(main, R.id.fmGrids));
        assertEquals(View.GONE, main.findViewById(R.id.progress1).getVisibility());
    }
}
