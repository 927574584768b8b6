/*
 * Plays TV channels end to end against a JDK HttpServer on the loopback. Each test puts bodies in
 * files, writes channel data into the database document, taps a grid cell and waits for the static
 * ExoPlayer to become ready. The handler records each request's Referer and Cookie in hits and
 * stalls paths listed in held. This lets tests catch the player before it loads and check which
 * URLs were fetched and how. The cases cover direct and template URLs, cut pages, refused URLs,
 * retries, logos, fit and fill, quality, lifecycle and a WebView entry.
 */
package com.ww.ethiopiantv;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/** Watching a TV channel: tapped in the grid, played by VideoStream from pages served on the loopback. */
@RunWith(RobolectricTestRunner.class)
public class WatchChannelTest {
    /**
     * A master playlist with two variants, 640x360 and 1280x720. The quality dialog shows them as
     * 360p and 720p, and the 720p one is variant index 1.
     */
    private static final String MASTER = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720\nhigh.m3u8\n";
    /**
     * Maps a path to the body served on the loopback; a path not in the map answers 404.
     */
    private final Map<String, String> files = new ConcurrentHashMap<>();
    /** "path referer cookie" of each request the server saw. */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    /** Paths whose answer waits while listed here. */
    private final Set<String> held = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private String h;
    /**
     * Kept so the lifecycle test can pause, stop and destroy the player screen.
     */
    private ActivityController<VideoStream> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        VideoStream.isActive = false;
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // A held request spins on its own handler thread, yielding between checks, until the
            // test removes its path.
            while (held.contains(path)) {
                Thread.yield();
            }
            // getFirst returns null for an absent header, which is recorded as the text null, as
            // the expected lists show.
            hits.add(path + " " + ex.getRequestHeaders().getFirst("Referer") + " " + ex.getRequestHeaders().getFirst("Cookie"));
            byte[] body = files.getOrDefault(path, "").getBytes(UTF_8);
            // A length of -1 tells HttpServer that no body follows, which covers the empty answer
            // for a missing or empty file; otherwise the exact length is sent.
            ex.sendResponseHeaders(files.containsKey(path) ? 200 : 404, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // A cached pool gives each request its own thread, so a held path does not stall the
        // others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        h = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Releases any spinning handler before stop, so no thread is left waiting on held.
        held.clear();
        server.stop(0);
    }

    /** Writes the remote data as TvFragment reads it: the channel list, templates and rules. */
    private void data(String tni, String tu, String fixError, String imageSource, String notPlay, String pref) throws Exception {
        // Starts from the sample document each time, so only these fields differ between tests;
        // TNINew is always written empty.
        JSONObject root = new JSONObject(TestSupport.sampleDatabase());
        JSONObject app = root.getJSONObject("EthiopianTv-1-0-9");
        app.getJSONObject("tv").put("TNI", tni).put("TU", tu).put("fixError", fixError);
        app.getJSONObject("add").put("TNINew", "").put("imageSource", imageSource).put("pref", pref);
        app.getJSONObject("others").put("notPlay", notPlay);
        TestSupport.useDatabase(root.toString());
    }

    /** Taps the channel at this grid position on the main screen and opens the player it starts. */
    private VideoStream watch(int position) {
        // The list loads in the background, so the wait covers both the othersKey preference and
        // enough grid items for this position.
        GridView grid = TestSupport.startMain().findViewById(R.id.tvGrids);
        assertTrue(TestSupport.waitFor(() -> TestSupport.prefs().contains("othersKey")
                && grid.getAdapter() != null && grid.getAdapter().getCount() > position));
        grid.performItemClick(null, position, 0);
        Intent next;
        // Other activities may start first. The loop discards them until a VideoStream start, and
        // it throws on a null intent if none comes.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(VideoStream.class.getName()));
        // setup runs create, start and resume on the recorded intent.
        controller = Robolectric.buildActivity(VideoStream.class, next).setup();
        return controller.get();
    }

    private static boolean ready(VideoStream v) {
        // 3 is ExoPlayer's ready state. Only that state is polled; the spinner and logo are
        // checked once after it holds.
        return TestSupport.waitFor(() -> VideoStream.player.getPlaybackState() == 3)
                && v.loadingIndicator.getVisibility() == View.GONE && v.logoView.getVisibility() == View.VISIBLE;
    }

    private static String playing() {
        // Throws if nothing is loaded, so tests that expect nothing check getCurrentMediaItem for
        // null instead.
        return VideoStream.player.getCurrentMediaItem().uri.toString();
    }

    @Test
    public void directStreamShowsSpinnerThenLogo() throws Exception {
        files.put("/live/a.m3u8", MASTER);
        // Holding the playlist keeps the player loading long enough to see the spinner up and the
        // logo hidden.
        held.add("/live/a.m3u8");
        data("A=" + h + "/live/a.m3u8", "", "", "", "", "");
        VideoStream v = watch(0);
        assertEquals(View.VISIBLE, v.loadingIndicator.getVisibility());
        assertEquals(View.GONE, v.logoView.getVisibility());
        held.clear();
        assertTrue(ready(v));
        assertEquals(h + "/live/a.m3u8", playing());
    }

    @Test
    public void templateEntryTakesFixedTemplate() throws Exception {
        files.put("/new/abc.ts", "G");
        // Index 1 picks the second TU template. Its ch_id becomes abc, and the fixError edits turn
        // /old/junkabc.ts into the served /new/abc.ts.
        data("A=abc@1", h + "/x/ch_id.m3u8," + h + "/old/junkch_id.ts", "olds/new,junk", "", "", "");
        assertTrue(ready(watch(0)));
        assertEquals(h + "/new/abc.ts", playing());
    }

    @Test
    public void pageIsCutIntoPlayUrlThenFallbackFetch() throws Exception {
        files.put("/page/abc.html", "<html>\n<video>\n<source src=\"/list/abc.m3u8\" type=\"x\">\n</video>\n");
        files.put("/list/abc.m3u8", MASTER);
        files.put("/list/high.m3u8", "#EXTM3U\n");
        // Three requests follow: first the page, then the playlist named in its source tag, both
        // with the template's referer, and finally /list/high.m3u8 without one, which is what
        // plays.
        data("A=abc@0", h + "/page/ch_id.html#x#http://referer.test/ww.mf" + h + "&&source srcspl=\"arr=1ww.mf"
                + h + "/list/&&highspl=;arr=0", "", "", "", "");
        assertTrue(ready(watch(0)));
        assertEquals(h + "/list/high.m3u8", playing());
        assertEquals(List.of("/page/abc.html http://referer.test/ null", "/list/abc.m3u8 http://referer.test/ null",
                "/list/high.m3u8 null null"), hits);
    }

    @Test
    public void urlMatchingNotPlayIsNotPlayed() throws Exception {
        files.put("/page/p.html", "<video>\n<source src=\"/blocked/x.m3u8\">\n");
        // URLs matching the notPlay value are refused, both the direct entry A and the URL cut
        // from the page for B.
        data("A=" + h + "/blocked/a.m3u8,B=p@0", h + "/page/ch_id.htmlww.mf" + h + "&&source srcspl=\"arr=1",
                "", "", "blocked", "");
        VideoStream direct = watch(0);
        // The refused direct URL is never set on the player, so the spinner keeps showing.
        assertNull(VideoStream.player.getCurrentMediaItem());
        assertEquals(View.VISIBLE, direct.loadingIndicator.getVisibility());

        VideoStream page = watch(1);
        assertTrue(TestSupport.waitFor(() -> page.retryLayout.getVisibility() == View.VISIBLE));
        assertNull(VideoStream.player.getCurrentMediaItem());
        // Only the page was fetched; the refused playlist never was.
        assertEquals(List.of("/page/p.html null null"), hits);
        // Try again fetches the page again rather than playing the refused URL.
        page.tryAgainButton.performClick();
        // The second hit is the page fetched again.
        assertTrue(TestSupport.waitFor(() -> hits.size() == 2 && page.retryLayout.getVisibility() == View.VISIBLE));
        assertNull(VideoStream.player.getCurrentMediaItem());
    }

    @Test
    public void failedPageFetchShowsRetryThenCutRulesJoinPiecesAndEdit() throws Exception {
        files.put("/v1/live/s.m3u8", MASTER);
        // The page does not exist yet, so the first fetch gets 404 and the retry panel shows with
        // nothing loaded.
        data("A=r@0", h + "/pg/ch_id.htmlww.mf" + h + "&&source srcspl=\"arr=1#cm>/;e>e/arr=3#gr>.;ht", "", "", "", "");
        VideoStream v = watch(0);
        assertTrue(TestSupport.waitFor(() -> v.retryLayout.getVisibility() == View.VISIBLE));
        assertNull(VideoStream.player.getCurrentMediaItem());

        // The cut rules now join the src value /v1,live and the name value s>m3u8# into
        // /v1/live/s.m3u8.
        files.put("/pg/r.html", "<video>\n<p>source</p>\n<source src=\"/v1,live\" name=\"s>m3u8#\">\n");
        v.tryAgainButton.performClick();
        assertTrue(ready(v));
        assertEquals(h + "/v1/live/s.m3u8", playing());
    }

    @Test
    public void failingSourceMovesOnThenRetryPanelAndTryAgain() throws Exception {
        // Two sources for one channel. The first gets 404, then the second does, and only then
        // does the retry panel replace the spinner.
        data("A=" + h + "/gone1.m3u8|" + h + "/gone2.m3u8", "", "", "", "", "");
        VideoStream v = watch(0);
        assertTrue(TestSupport.waitFor(() -> v.retryLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, v.loadingIndicator.getVisibility());
        // Each source was tried exactly once, in order.
        assertEquals(List.of("/gone1.m3u8 null null", "/gone2.m3u8 null null"), hits);

        files.put("/gone2.m3u8", MASTER);
        // Try again hides the panel at once; this time the second source answers and plays.
        v.tryAgainButton.performClick();
        assertEquals(View.GONE, v.retryLayout.getVisibility());
        assertTrue(ready(v));
        assertEquals(h + "/gone2.m3u8", playing());
    }

    @Test
    public void logoRulesPlaceTheChannelLogo() throws Exception {
        files.put("/b.m3u8", MASTER);
        files.put("/l1.png", "x");
        files.put("/l2.png", "x");
        data("A=" + h + "/a.m3u8,B=" + h + "/b.m3u8", "", "",
                "0#10,10,1,1#" + h + "/l0.png&&3,1#100,50,20,30#" + h + "/l1.png&&1#120,60,40,35#" + h + "/l2.png", "", "");
        VideoStream v = watch(1);
        assertTrue(ready(v));
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.logoView.getLayoutParams();
        // The third rule's size and margins apply, with the left margin shifted by the letterbox
        // offset of the fitted picture.
        assertEquals(List.of(120, 60, 40 + offset(v), 35), List.of(p.width, p.height, p.leftMargin, p.bottomMargin));
        assertTrue(TestSupport.waitFor(() -> hits.contains("/l2.png null null")));
        assertTrue(hits.contains("/l1.png null null"));
        // Both matching logos are fetched; the position-0 logo never is.
        assertFalse(hits.contains("/l0.png null null"));
    }

    private static int offset(VideoStream v) {
        DisplayMetrics m = new DisplayMetrics();
        v.getWindowManager().getDefaultDisplay().getMetrics(m);
        // Horizontal letterbox of a 16:9 picture fitted to the display height. For example, a
        // 2400x1080 display gives (2400 - 1080*16/9) / 2 = (2400 - 1920) / 2 = 240.
        return (m.widthPixels - m.heightPixels * 16 / 9) / 2;
    }

    @Test
    public void fullscreenButtonSwitchesFitAndFill() throws Exception {
        files.put("/a.m3u8", MASTER);
        data("A=" + h + "/a.m3u8", "", "", "", "", "");
        VideoStream v = watch(0);
        v.fullscreenButton.performClick();
        // Fill covers the full width, so the logo's margin drops the offset; switching back to fit
        // adds it again.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, VideoStream.playerView.getResizeMode());
        assertEquals(90, ((ViewGroup.MarginLayoutParams) v.logoView.getLayoutParams()).leftMargin);
        v.fullscreenButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, VideoStream.playerView.getResizeMode());
        assertEquals(offset(v) + 90, ((ViewGroup.MarginLayoutParams) v.logoView.getLayoutParams()).leftMargin);
    }

    /** The rows of the open track dialog, by text. */
    private static Map<String, CheckedTextView> rows(Dialog dialog) {
        TrackSelectionView view = dialog.findViewById(R.id.exo_track_selection_view);
        // LinkedHashMap keeps the dialog's row order; rows with the same text would overwrite each
        // other.
        Map<String, CheckedTextView> rows = new java.util.LinkedHashMap<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            CheckedTextView row = (CheckedTextView) view.getChildAt(i);
            rows.put(row.getText().toString(), row);
        }
        return rows;
    }

    @Test
    public void trackDialogListsQualitiesAndAppliesOnlyOk() throws Exception {
        files.put("/a.m3u8", MASTER);
        held.add("/a.m3u8");
        data("A=" + h + "/a.m3u8", "", "", "", "", "");
        VideoStream v = watch(0);
        View button = VideoStream.playerView.findViewById(R.id.exo_track_selection_view);
        button.performClick();
        // While the playlist is held, no tracks are known and the button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        held.clear();
        assertTrue(ready(v));

        button.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // None and Auto come first, then one row per variant of MASTER, named by height.
        assertEquals(List.of("None", "Auto", "360p", "720p"), List.copyOf(rows(first).keySet()));
        rows(first).get("720p").performClick();
        first.findViewById(R.id.track_selection_dialog_ok_button).performClick();
        TestSupport.idle();
        assertFalse(first.isShowing());
        // 720p is the second variant, hence the single index 1 after OK.
        assertEquals(List.of(1), VideoStream.player.Q().O.values().iterator().next().tracks);

        button.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // Each tap makes a new dialog, which shows the applied 720p as checked.
        assertTrue(second != first && second.isShowing());
        assertTrue(rows(second).get("720p").isChecked());
        rows(second).get("360p").performClick();
        // Cancel drops the 360p pick, so index 1 stays.
        second.findViewById(R.id.track_selection_dialog_cancel_button).performClick();
        TestSupport.idle();
        assertEquals(List.of(1), VideoStream.player.Q().O.values().iterator().next().tracks);
        button.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != second && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingPausesSleepTimerPausesClosingReleases() throws Exception {
        files.put("/a.m3u8", MASTER);
        data("A=" + h + "/a.m3u8", "", "", "", "", "");
        VideoStream v = watch(0);
        assertTrue(ready(v) && VideoStream.player.getPlayWhenReady());
        controller.pause();
        // Pausing the screen clears play-when-ready, and resuming sets it again.
        assertFalse(VideoStream.player.getPlayWhenReady());
        controller.resume();
        assertTrue(VideoStream.player.getPlayWhenReady());
        // The broadcast the sleep alarm would send pauses playback here too.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), TimeReceiver.class));
        TestSupport.idle();
        assertFalse(VideoStream.player.getPlayWhenReady());
        controller.pause().stop().destroy();
        // Destroying the screen leaves the player idle (state 1) with no listeners.
        assertEquals(1, VideoStream.player.getPlaybackState());
        assertTrue(VideoStream.player.listeners.isEmpty());
    }

    /** Records the WebView VideoStream makes, whose client the test drives (Robolectric's WebView loads nothing). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static so that request() can reach the WebView made inside VideoStream; each
         * setWebViewClient call overwrites it.
         */
        static RecordingWebView last;
        @RealObject WebView real;

        @Implementation
        @Override
        protected void setWebViewClient(WebViewClient client) {
            // The parent keeps the client, which getWebViewClient then returns.
            super.setWebViewClient(client);
            last = this;
        }
    }

    private static WebResourceResponse request(String url) {
        // Calls the page client's interceptor directly with a bare GET and no headers; a null
        // result means the client left the request to the WebView.
        return RecordingWebView.last.getWebViewClient().shouldInterceptRequest(RecordingWebView.last.real, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    @Config(shadows = RecordingWebView.class)
    public void webEntryTakesStreamFromPageRequests() throws Exception {
        files.put("/ok/app.js", "var a;");
        files.put("/live/s.m3u8", MASTER);
        // The web entry gives the page URL, a user agent and two Exrt paths, while webRef and
        // webCookie in pref supply the Referer and Cookie seen in hits.
        data("W=web:" + h + "/watch.htmlAgent:TestAgentExrt:/ok/Exrt:/live/", "", "", "", "",
                "webRef#http://referer.test/&&webCookie#id=42");
        VideoStream v = watch(0);
        assertEquals(h + "/watch.html", RecordingWebView.last.getLastLoadedUrl());
        assertEquals("TestAgent", RecordingWebView.last.real.getSettings().getUserAgentString());

        WebResourceResponse script = request(h + "/ok/app.js");
        // A request under /ok/ is fetched by the client itself, with the referer and cookie, and
        // its body is handed back.
        assertEquals("var a;", new String(script.getData().readAllBytes(), UTF_8));
        assertEquals(List.of("/ok/app.js http://referer.test/ id=42"), hits);
        // Other paths and the stream under /live/ get null without being fetched. The /live/ URL
        // is the one the player then plays.
        assertNull(request(h + "/ads/x.js"));
        assertNull(request(h + "/live/s.m3u8"));
        assertTrue(ready(v));
        assertEquals(h + "/live/s.m3u8", playing());
    }
}
