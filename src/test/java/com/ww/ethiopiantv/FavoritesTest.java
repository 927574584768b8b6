/*
 * Drives the Favourites screen opened from the drawer: tab taps and swipes move the pager, and
 * each row's switch adds or removes its name in notFavoriteTV or notFavoriteFM. Later main screens
 * read those lists to hide channels from the grids, and channels unlocked by code appear as rows
 * too.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Favourites from the drawer: TV and FM tabs, a switch per channel, and the lists that follow them. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    @Test
    public void tabsSwitchPagesAndSwitchesHideChannelsFromTheLists() {
        MainActivity main = TestSupport.startMain();
        TestSupport.tap(main, R.id.bottom_nav, R.id.nav_fm);
        FavoriteActivity favorites = open(main);
        // The tab strip is the first child of the tab layout, with one child per tab.
        ViewGroup strip = (ViewGroup) favorites.tabs.getChildAt(0);

        strip.getChildAt(1).performClick();
        assertEquals(1, favorites.pager.getCurrentItem());
        strip.getChildAt(0).performClick();
        assertEquals(0, favorites.pager.getCurrentItem());
        // Dragging left by 200 pixels moves to the next page and selects its tab.
        swipe(favorites.pager, -200);
        assertEquals(1, favorites.pager.getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());

        rowSwitch(favorites, 1, "Sheger FM (102.1)").setChecked(false);
        swipe(favorites.pager, 200);
        assertTrue(strip.getChildAt(0).isSelected());
        rowSwitch(favorites, 0, "Fana TV (News)").setChecked(false);
        rowSwitch(favorites, 0, "EBS (Entertainment)").setChecked(false);
        // Each switched-off name is appended with a trailing comma, in the order switched.
        assertEquals("Fana TV (News),EBS (Entertainment),", TestSupport.prefs().getString("notFavoriteTV", ""));
        assertEquals("Sheger FM (102.1),", TestSupport.prefs().getString("notFavoriteFM", ""));

        // A fresh main screen reads the lists; grid names drop the part in parentheses, so "Fana
        // TV (News)" hides "Fana TV".
        MainActivity next = TestSupport.startMain();
        List<String> tv = TestSupport.names(next, R.id.tvGrids);
        assertFalse(tv.contains("Fana TV"));
        assertTrue(tv.contains("Walta"));
        TestSupport.tap(next, R.id.bottom_nav, R.id.nav_fm);
        List<String> fm = TestSupport.names(next, R.id.fmGrids);
        assertFalse(fm.contains("Sheger FM"));
        assertTrue(fm.contains("Fana FM"));

        // Switching back on removes only that entry and leaves the others in order.
        rowSwitch(favorites, 0, "Fana TV (News)").setChecked(true);
        assertEquals("EBS (Entertainment),", TestSupport.prefs().getString("notFavoriteTV", ""));
        assertTrue(TestSupport.names(TestSupport.startMain(), R.id.tvGrids).contains("Fana TV"));
    }

    @Test
    public void codedChannelIsListedOnceUnlockedAndHiddenNamesStartOff() {
        MainActivity main = TestSupport.startMain();
        // With two names hidden, the TV page still lists 6 rows, so hidden channels stay listed.
        TestSupport.prefs().edit().putString("notFavoriteTV", "EBS (Entertainment),Walta (News) HD,").apply();
        assertEquals(6, ((ListView) open(main).pager.getChildAt(0).findViewById(R.id.favorite_list)).getCount());

        // Storing code kana adds its channel as a row whose switch starts on.
        TestSupport.prefs().edit().putString("cd", "kana,").apply();
        FavoriteActivity favorites = open(main);
        assertTrue(rowSwitch(favorites, 0, "Kana TV (Entertainment)").isChecked());
        assertFalse(rowSwitch(favorites, 0, "EBS (Entertainment)").isChecked());

        // a name inside a longer hidden name stays shown, and switching it leaves the longer one
        Switch walta = rowSwitch(favorites, 0, "Walta (News)");
        assertTrue(walta.isChecked());
        walta.setChecked(false);
        walta.setChecked(true);
        assertEquals("EBS (Entertainment),Walta (News) HD,", TestSupport.prefs().getString("notFavoriteTV", ""));
        assertTrue(TestSupport.names(TestSupport.startMain(), R.id.tvGrids).contains("Walta"));
    }

    private static FavoriteActivity open(MainActivity main) {
        return TestSupport.openFromDrawer(main, R.id.nav_favorite, FavoriteActivity.class);
    }

    /** Drags a finger across the pager by dx pixels. */
    private static void swipe(View pager, int dx) {
        // Starts at the pager's horizontal middle; events at 0, 10 and 20 ms with a midpoint move
        // read as one drag.
        int x = pager.getWidth() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx / 2f, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, 100, 0));
    }

    private static Switch rowSwitch(FavoriteActivity favorites, int page, String name) {
        ListView list = favorites.pager.getChildAt(page).findViewById(R.id.favorite_list);
        // Builds each row with the adapter's getView and matches its name text exactly.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.favoriteName)).getText().toString())) {
                return row.findViewById(R.id.mySwitch);
            }
        }
        // A missing row fails the test instead of returning null.
        throw new AssertionError("no row " + name);
    }
}
