/*
 * Checks banner and interstitial bookkeeping on the TV and FM lists and the banner placeholder on
 * the Contact and Cast screens. Each test starts from TvListTest's setup, and the static
 * AdView.failLoad switch picks whether loads fail. Counters and the tv_/fm_ preference keys are
 * read straight from the shown fragment.
 */
package com.ww.ethiopiantv;

import static com.ww.ethiopiantv.TestSupport.*;
import static com.ww.ethiopiantv.TvListTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Banners on the lists, Contact and Cast; interstitials on channel taps. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        // Reuses TvListTest's setup so the same reset and sample data apply here.
        new TvListTest().setUp();
    }

    @After
    public void tearDown() {
        // failLoad is static, so it is cleared after every test to keep a failing test's setting
        // from leaking into the next.
        AdView.failLoad = false;
    }

    private static void assertPlaceholder(Activity activity, int id) {
        ViewGroup banner = activity.findViewById(id);
        // The placeholder is the banner's first child, whose text is "Ad".
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    private static <T> T shown(MainActivity main, Class<T> type) {
        // Reads the fragment in the nav host and casts it, failing with ClassCastException if
        // another screen is shown.
        return type.cast(main.E().findFragmentById(R.id.nav_host_fragment_content_main));
    }

    private static void tapFirst(MainActivity main, int gridId) {
        GridView grid = main.findViewById(gridId);
        // Clicks position 0 through the adapter's own view, then idles so posted work finishes.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
    }

    @Test
    public void bannersShowPlaceholderAndLoadedSetsKey() {
        MainActivity main = startMain();
        assertPlaceholder(main, R.id.tvBanner);
        // A loaded banner runs f once: counter 1 and key stored as 1.
        assertEquals(1, shown(main, TvFragment.class).failedAuthCount);
        assertEquals(1, prefs().getInt("tv_bWor", 0));
        main = FmListTest.openFm();
        assertPlaceholder(main, R.id.fmBanner);
        assertEquals(1, shown(main, FmFragment.class).adCounter);
        assertEquals(1, prefs().getInt("fm_bWor", 0));
        assertPlaceholder(Robolectric.buildActivity(ContactActivity.class).setup().get(), R.id.contactBanner);
        assertPlaceholder(Robolectric.buildActivity(ScreenMirrorActivity.class).setup().get(), R.id.contactBanner);
    }

    @Test
    public void failedBannersCountDownAndRulesBlock() throws Exception {
        // With every load failing, each counter ends at -1 and the stored key also reads -1.
        useDb("others/userB", "a,no", "others/AFLimit", "0,5", "add/pref", "adFailLimit#0,5");
        AdView.failLoad = true;
        MainActivity main = startMain();
        assertEquals(-1, shown(main, TvFragment.class).failedAuthCount);
        pull(main);
        // After pulling, the grid has no adapter, so names returns null.
        assertNull(names(main, R.id.tvGrids));
        assertEquals(-1, prefs().getInt("tv_bWor", 0));

        main = FmListTest.openFm();
        assertEquals(-1, shown(main, FmFragment.class).adCounter);
        assertEquals(-1, prefs().getInt("fm_bWor", 0));
    }

    @Test
    public void tapShowsInterstitialOrLoadsOne() throws Exception {
        useDb("others/intInterval", "1,1");
        MainActivity main = startMain();
        TvFragment tv = shown(main, TvFragment.class);
        assertNotNull(tv.interstitialAd);
        // The first tap uses the loaded interstitial, leaving the field null and the counter and
        // key at 1.
        tapFirst(main, R.id.tvGrids);
        assertNull(tv.interstitialAd);
        assertEquals(1, tv.adFailCount);
        assertEquals(1, prefs().getInt("tv_iWor", 0));
        // The second tap finds no ad and loads a new one.
        tapFirst(main, R.id.tvGrids);
        assertNotNull(tv.interstitialAd);

        main = FmListTest.openFm();
        FmFragment fm = shown(main, FmFragment.class);
        assertNotNull(fm.interstitialAd);
        tapFirst(main, R.id.fmGrids);
        assertNull(fm.interstitialAd);
        assertEquals(1, fm.adFailCounter);
        assertEquals(1, prefs().getInt("fm_iWor", 0));
        tapFirst(main, R.id.fmGrids);
        assertNotNull(fm.interstitialAd);
    }
}
