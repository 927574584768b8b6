/*
 * Checks that the main screen's ways of switching between the TV and FM lists agree. After each
 * switch the shown fragment, the toolbar title, the bottom bar's selection and the drawer's
 * checked item must all match. The drawer toggle is found as the toolbar's first ImageButton
 * child.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navbar.NavBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom bar, the drawer's TV and FM items and the toolbar's drawer button on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    static Object shown(MainActivity main) {
        return main.E().findFragmentById(R.id.nav_host_fragment_content_main);
    }

    static ImageButton drawerButton(MainActivity main) {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        // Returns the first ImageButton among the toolbar's children, which the tests click as the
        // drawer toggle.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no drawer button");
    }

    /** The list, the toolbar title and the checked bottom and drawer items all agree. */
    private static void assertOn(MainActivity main, Class<?> fragment, int itemId, int title) {
        assertTrue(fragment.isInstance(shown(main)));
        assertEquals(main.getString(title), ((android.widget.Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        assertEquals(itemId, ((NavBarView) main.findViewById(R.id.bottom_nav)).getSelectedItemId());
        assertEquals(itemId, ((NavigationView) main.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
    }

    @Test
    public void bottomBarSwitchesListsAndTitleFollows() {
        MainActivity main = TestSupport.startMain();
        assertOn(main, TvFragment.class, R.id.nav_tv, R.string.menu_tv);
        TestSupport.tap(main, R.id.bottom_nav, R.id.nav_fm);
        assertOn(main, FmFragment.class, R.id.nav_fm, R.string.menu_fm);
        TestSupport.tap(main, R.id.bottom_nav, R.id.nav_tv);
        assertOn(main, TvFragment.class, R.id.nav_tv, R.string.menu_tv);
    }

    @Test
    public void drawerItemsSwitchListsAndCloseDrawer() {
        MainActivity main = TestSupport.startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opens the drawer first, so tapping its item can be checked to close it.
        drawerButton(main).performClick();
        TestSupport.tap(main, R.id.nav_view, R.id.nav_fm);
        assertOn(main, FmFragment.class, R.id.nav_fm, R.string.menu_fm);
        assertFalse(drawer.isOpen());
        TestSupport.tap(main, R.id.nav_view, R.id.nav_tv);
        assertOn(main, TvFragment.class, R.id.nav_tv, R.string.menu_tv);
    }

    @Test
    public void opensOnFmWhenRadioIsPlayingThenDrawerTvStillGoesToTv() {
        // A playing radio makes the first setup of the main screen land on the FM list.
        FM_Service.isPlaying = true;
        MainActivity main = TestSupport.startMain();
        assertOn(main, FmFragment.class, R.id.nav_fm, R.string.menu_fm);
        // only the first setup looks at the radio
        TestSupport.tap(main, R.id.nav_view, R.id.nav_tv);
        assertOn(main, TvFragment.class, R.id.nav_tv, R.string.menu_tv);
    }

    @Test
    public void toolbarButtonOpensDrawerOnTvAndFm() {
        MainActivity main = TestSupport.startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawerButton(main).performClick();
        assertTrue(drawer.isOpen());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_view).getVisibility());
        // Closes the drawer so the next click is checked to open it again.
        drawer.close();
        // FM reached through the bottom bar sits above TV: still top level, so the drawer opens
        TestSupport.tap(main, R.id.bottom_nav, R.id.nav_fm);
        drawerButton(main).performClick();
        assertTrue(drawer.isOpen());
        assertTrue(shown(main) instanceof FmFragment);
    }
}
