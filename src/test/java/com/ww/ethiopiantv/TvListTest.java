/*
 * Exercises how the main screen reads its TV list. Each test edits the sample document through
 * useDb, starts MainActivity, and inspects the grid's adapter, dialogs, toasts and stored
 * preferences. A simulated pull gesture on the swipe container triggers a re-read, so tests change
 * the document between pulls to see which changes reach the grid. Static helpers cover the
 * gesture, the search box, the latest popup and the next started link.
 */
package com.ww.ethiopiantv;

import static com.ww.ethiopiantv.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The TV list on the main screen, read from the database on open and on pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class TvListTest {

    @Before
    public void setUp() throws Exception {
        resetStatics();
        // Both static permission flags are set true before each test; the last test sets
        // TvFragment.permitted true again by hand partway through.
        TvFragment.permitted = true;
        FmFragment.permissionGranted = true;
        // With no changes, this writes the plain sample document to a temp file.
        useDb();
    }

    /** Reads from the sample document with these ("section/key", value) changes. */
    static void useDb(Object... changes) throws Exception {
        // changes is read in pairs, a "section/key" path followed by its new value, so an odd
        // count throws on changes[i + 1].
        JSONObject doc = new JSONObject(sampleDatabase());
        for (int i = 0; i < changes.length; i += 2) {
            // Only the first two path parts are used; for example, "tv/TNI" replaces TNI under tv
            // in the app's node.
            String[] path = ((String) changes[i]).split("/");
            doc.getJSONObject("EthiopianTv-1-0-9").getJSONObject(path[0]).put(path[1], changes[i + 1]);
        }
        // Each call writes a new temp file and repoints the property, so the next start or pull
        // reads the new document.
        useDatabase(doc.toString());
    }

    static void pull(Activity main) {
        View swipe = main.findViewById(R.id.swipeContainer);
        // Down at y 10, move to y 100, up at y 400, all at x 100: a 390-pixel downward drag that
        // starts the refresh.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 400}};
        for (int[] move : moves) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
        }
        // The refresh read posts its results to the main thread.
        idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String popupHeader() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.popUpHeader);
    }

    static void search(Activity main, String text) {
        Toolbar bar = main.findViewById(R.id.toolbar);
        ((SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    static String nextLink() {
        // Consumes the next recorded activity start and returns its data URI.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    static void assertCell(Activity main, int gridId, String type, int logo) {
        GridView grid = main.findViewById(gridId);
        // Inflates the first cell fresh from the adapter to read its type text and the resource
        // its logo drawable came from.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(type, text(cell, R.id.channel_type));
        assertEquals(logo, shadowOf(((ImageView) cell.findViewById(R.id.channel_logo)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listIsReadOnOpenAndOnPull() throws Exception {
        // With this pref entry, start-up stores "kana," under cd, as asserted below.
        useDb("add/pref", "cd#kana,&&broken");
        // This preference excludes EBS, leaving six of the sample's seven names.
        prefs().edit().putString("notFavoriteTV", "EBS (Entertainment),").apply();
        MainActivity main = startMain();
        assertEquals(asList("Fana TV", "Walta", "ETV News", "Amhara TV", "Addis TV", "Arts TV"), names(main, R.id.tvGrids));
        assertCell(main, R.id.tvGrids, "News", R.drawable.fana);
        assertEquals("kana,", prefs().getString("cd", ""));

        pull(main);
        // After the pull, the sixth name is Kana TV and the message line shows the sample's text.
        assertEquals("Kana TV", names(main, R.id.tvGrids).get(5));
        assertEquals("Welcome to the sample channels", text(main.getWindow().getDecorView(), R.id.messageInfo));

        useDb("tv/TNI", "Fana TV%News=f");
        // A changed TNI alone leaves all seven names. Only together with a changed live/updateKeys
        // does the next pull rebuild the grid from it.
        pull(main);
        assertEquals(7, names(main, R.id.tvGrids).size());
        useDb("tv/TNI", "Fana TV%News=f", "live/updateKeys", "2,1,2,1");
        pull(main);
        assertEquals(asList("Fana TV", "Arts TV"), names(main, R.id.tvGrids));
    }

    @Test
    public void searchFiltersAsUserTypes() {
        MainActivity main = startMain();
        search(main, "tv");
        // Matching ignores case: "tv" keeps the names containing TV and drops Walta and EBS.
        assertEquals(asList("Fana TV", "ETV News", "Amhara TV", "Addis TV", "Arts TV"), names(main, R.id.tvGrids));
        search(main, "EBS");
        assertEquals(asList("EBS"), names(main, R.id.tvGrids));
        search(main, "");
        // An empty query brings back all seven names.
        assertEquals(7, names(main, R.id.tvGrids).size());
    }

    @Test
    public void hideKeepsTheFirstTwoChannels() throws Exception {
        // TNINew set to ",hide" leaves only the first two channels.
        useDb("add/TNINew", ",hide");
        assertEquals(asList("Fana TV", "EBS"), names(startMain(), R.id.tvGrids));
    }

    @Test
    public void offlineShowsNoConnectionToast() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the screen report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startMain();
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupShownOncePerIdAndNcEveryTimeWithoutClose() throws Exception {
        useDb("add/popUp", "Hello#News#Open#http://127.0.0.1/p@p1");
        MainActivity main = startMain();
        pull(main);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Hello", popupHeader());
        popup.findViewById(R.id.popUpButton).performClick();
        assertEquals("http://127.0.0.1/p", nextLink());
        assertFalse(popup.isShowing());
        pull(main);
        // The same id is not shown again: the latest dialog is still the dismissed one.
        assertSame(popup, ShadowDialog.getLatestDialog());

        // The nc popup is read only once updateKeys changes. After that, each pull shows a new,
        // uncancelable dialog with no close button, and its button opens the link but leaves the
        // dialog showing.
        useDb("add/popUp", "Stop#Update#Get#http://127.0.0.1/q@nc", "live/updateKeys", "1,1,2,1");
        pull(main);
        for (int i = 0; i < 2; i++) {
            pull(main);
            Dialog stuck = ShadowDialog.getLatestDialog();
            assertNotSame(popup, stuck);
            assertEquals(View.GONE, stuck.findViewById(R.id.popUpClose).getVisibility());
            assertFalse(shadowOf(stuck).isCancelable());
            stuck.findViewById(R.id.popUpButton).performClick();
            assertEquals("http://127.0.0.1/q", nextLink());
            assertTrue(stuck.isShowing());
            popup = stuck;
        }
    }

    @Test
    public void installerRuleBlocksSideLoadedDevice() throws Exception {
        useDb("others/userB", "s,no");
        MainActivity main = startMain();
        main.getPackageManager().setInstallerPackageName(main.getPackageName(), "store");
        pull(main);
        // With an installer set, the list comes through. With none, the grid gets no adapter,
        // bUser is stored and the Access limited popup shows.
        assertEquals(7, names(main, R.id.tvGrids).size());
        main.getPackageManager().setInstallerPackageName(main.getPackageName(), null);
        pull(main);
        assertNull(names(main, R.id.tvGrids));
        assertTrue(prefs().getBoolean("bUser", false));
        assertEquals("Access limited", popupHeader());
    }

    @Test
    public void deniedPermissionOrFailedReadLeavesGridEmpty() throws Exception {
        useDb("live/permission", false);
        MainActivity main = startMain();
        pull(main);
        // The grid has no adapter at all rather than an empty one, which names reports as null.
        assertNull(names(main, R.id.tvGrids));
        assertEquals(main.getString(R.string.popup_header), popupHeader());

        // Set again before a second start that reads from a path that does not exist. That read
        // fails, so no adapter is made and the spinner is hidden.
        TvFragment.permitted = true;
        System.setProperty("ethiopiantv.db", "/nonexistent/db.json");
        main = startMain();
        assertNull(names(main, R.id.tvGrids));
        assertEquals(View.GONE, main.findViewById(R.id.progress1).getVisibility());
    }
}
