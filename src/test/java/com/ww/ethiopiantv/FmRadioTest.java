/*
 * Runs the FM screen end to end under Robolectric. A local HttpServer is started for each test,
 * and openFm rewrites the sample database so every station points at it. Grid taps queue intents
 * that deliver() hands to one FM_Service controller, and assertions read FM_Service's static
 * fields, its player, the player bar's views and the last foreground notification. The gate latch
 * can hold every /t/ response so a test can see the loading state. stream picks the stream name
 * the second page names, and seen records each request's path, Referer and Cookie for the scraping
 * checks.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.GridView;
import android.widget.TextView;

import cc.StreamInterceptClient;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The FM list's player bar driving FM_Service, its notification, templates and page scraping. */
@RunWith(RobolectricTestRunner.class)
public class FmRadioTest {
    /**
     * Written by the server's handler thread and read by the test thread, so it uses a
     * copy-on-write list to allow concurrent access.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Starts with a count of zero, so handlers pass straight through. A test swaps in a count of
     * one to hold responses until it counts down. It is volatile because the handler thread reads
     * the field.
     */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    /**
     * The name written into the non-"one" pages: with "live", a page names host + "/t/live.m3u8".
     */
    private volatile String stream = "live";
    private HttpServer server;
    private String host;
    private MainActivity main;
    /**
     * Built by deliver() from the first started-service intent, so every later intent reaches the
     * same instance.
     */
    private ServiceController<FM_Service> service;
    /**
     * Incremented before each startCommand, so every command gets a new start id: 1, 2, 3 and so
     * on.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // Clears the scraping strings FM_Service keeps in static fields, so values from an earlier
        // test cannot change this one's requests.
        FM_Service.scrapedUrl = FM_Service.referer = FM_Service.invalidUrlMarker = "";
        // Port 0 lets the system pick a free port; host is then built from the port actually
        // bound.
        server = chatserver.ChatServer.start(0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        // /t/one is a page naming /t/two, /t/two names the stream; anything else answers too
        server.createContext("/t/", ex -> {
            // Each entry reads "path referer cookie", and an absent header prints as "null", e.g.
            // "/t/one " + host + "/ref null".
            seen.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("Referer")
                    + " " + ex.getRequestHeaders().getFirst("Cookie"));
            try {
                // Waits at most 5 seconds, so a gate left closed slows a request without hanging
                // it; an interrupt is ignored and the page is still sent.
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // A path ending in "one" gets a page with a source tag naming /t/two. Any other path,
            // /t/zeta.mp3 included, gets a file: line naming /t/<stream>.m3u8.
            byte[] page = (ex.getRequestURI().getPath().endsWith("one") ? "<p>\n<source src=\"" + host + "/t/two\">\n"
                    : "x\nfile:\"" + host + "/t/" + stream + ".m3u8\"\n").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
    }

    @After
    public void tearDown() {
        // Opens the gate first, so any handler still waiting returns before the server is stopped.
        gate.countDown();
        server.stop(0);
    }

    /** Main screen, bottom bar to FM; stations: 0 template 0, 1 no logo, 2 a page chain, 3 a dead URL. */
    private GridView openFm() throws Exception {
        JSONObject doc = new JSONObject(TestSupport.sampleDatabase().replace("http://127.0.0.1:8731", host));
        JSONObject root = doc.getJSONObject("EthiopianTv-1-0-9");
        // Replaces the station list with the four entries openFm describes, and the templates with
        // ones on this server.
        root.getJSONObject("fm").put("FNI", "Sheger FM%102.1=sheger@0,Zeta%90.0=" + host + "/t/zeta.mp3,Mayya%1=one@1,"
                + "Gone%2=" + host + "/media/missing.mp3").put("FU", host + "/t/ch_id.m3u8#a," + host
                + "/t/ch_id?https://mayya#a#" + host + "/refww.mfsource srcspl=\"arr=1ww.mffile:spl=\"arr=1");
        // "offair" is the same word the scraping test later puts in stream, where it expects
        // nothing to play.
        root.getJSONObject("others").put("notPlay", "offair");
        TestSupport.useDatabase(doc.toString());
        main = TestSupport.startMain();
        return bottomBar(R.id.nav_fm, R.id.fmGrids);
    }

    private GridView bottomBar(int item, int grid) {
        TestSupport.tap(main, R.id.bottom_nav, item);
        return main.findViewById(grid);
    }

    private void tap(GridView grid, int position) {
        // Builds a fresh item view for the click. Under Robolectric the click only records a
        // service start, so deliver() must run after it.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        deliver();
    }

    /** Hands the intents sent to FM_Service to the one service instance. */
    private void deliver() {
        Intent intent;
        // Robolectric records started services instead of running them; this loop drains that
        // queue in order.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                // create() runs the service's onCreate once, with the first intent, before any
                // command is delivered.
                service = Robolectric.buildService(FM_Service.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private void action(String action) {
        // Sends a control action straight to the service, using the "com.ww.ethiopiantv.action."
        // prefix plus the given name, as the notification buttons would.
        service.withIntent(new Intent(main, FM_Service.class).setAction("com.ww.ethiopiantv.action." + action))
                .startCommand(0, ++startId);
    }

    private boolean ready() {
        // True once FM_Service.isPlayerReady is seen set within TestSupport.waitFor's wait.
        return TestSupport.waitFor(() -> FM_Service.isPlayerReady);
    }

    private String playing() {
        return FM_Service.player.getCurrentMediaItem().uri.toString();
    }

    private int icon() {
        // Compares the resource the play button's background was created from, e.g.
        // R.drawable.pause while a station plays.
        return shadowOf(main.findViewById(R.id.play).getBackground()).getCreatedFromResId();
    }

    private int shown(int id) {
        return main.findViewById(id).getVisibility();
    }

    private Notification notification() {
        // The notification last passed to startForeground by the service.
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    @Test
    public void tapStationShowsBarAndPlays() throws Exception {
        GridView grid = openFm();
        // Holding the server's answer keeps the station loading, so the bar, logo and spinner can
        // be checked while the play button is hidden.
        gate = new CountDownLatch(1);
        tap(grid, 0);
        assertEquals(View.VISIBLE, shown(R.id.fmPlayer));
        assertEquals("Sheger FM", ((TextView) main.findViewById(R.id.playingFmName)).getText().toString());
        assertEquals(View.VISIBLE, shown(R.id.playingFmImage));
        assertEquals(View.VISIBLE, shown(R.id.playing_progress));
        assertEquals(View.GONE, shown(R.id.play));
        // Releasing the gate lets the page arrive, after which the player should become ready and
        // the spinner go away.
        gate.countDown();
        assertTrue(ready());
        assertEquals(View.GONE, shown(R.id.playing_progress));
        assertEquals(R.drawable.pause, icon());
        assertEquals(host + "/t/sheger.m3u8", playing());
        Notification n = notification();
        assertEquals("Sheger FM", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Play", n.actions[0].title.toString());
        assertEquals("Close", n.actions[1].title.toString());
        // The app's notification channel must exist and not be set to IMPORTANCE_NONE, or the
        // playback notification would not show.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, main.getSystemService(NotificationManager.class)
                .getNotificationChannel("com.ww.ethiopiantv").getImportance());

        // Station 1 has no logo, so the bar hides its image.
        tap(grid, 1);
        assertEquals(View.GONE, shown(R.id.playingFmImage));
    }

    @Test
    public void barAndNotificationControlPlayback() throws Exception {
        GridView grid = openFm();
        tap(grid, 0);
        assertTrue(ready());
        main.findViewById(R.id.play).performClick();
        deliver();
        assertFalse(FM_Service.isPlaying);
        // The same state value is expected again after Close and after a TV channel stops the
        // radio.
        assertEquals(1, FM_Service.player.getPlaybackState());
        assertEquals(R.drawable.play, icon());
        main.findViewById(R.id.play).performClick();
        deliver();
        assertTrue(ready());

        // The first notification action toggles playback: the first send pauses, the second
        // resumes.
        notification().actions[0].actionIntent.send();
        deliver();
        assertEquals(1, FM_Service.player.getPlaybackState());
        assertTrue(FM_Service.isPaused);
        notification().actions[0].actionIntent.send();
        deliver();
        assertTrue(ready());
        Notification before = notification();
        // NEXT then PREVIOUS each rebuild the notification, so the object differs from the one
        // taken before them.
        action("NEXT");
        action("PREVIOUS");
        assertNotSame(before, notification());
        assertEquals(3, FM_Service.player.getPlaybackState());

        main.findViewById(R.id.close).performClick();
        deliver();
        assertEquals(View.GONE, shown(R.id.fmPlayer));
        assertFalse(FM_Service.isPlaying);
        assertEquals(1, FM_Service.player.getPlaybackState());
        // Close stops the service with stopService, which Robolectric records as a stopped
        // service.
        assertEquals(FM_Service.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Destroying the service must leave no listeners registered on the player.
        assertTrue(FM_Service.player.listeners.isEmpty());
    }

    @Test
    public void tvDeviceStopsPlayingStationOnSecondTap() throws Exception {
        // tvDev 1 marks a TV device, where a second tap on the playing station stops it instead of
        // keeping it playing.
        TestSupport.prefs().edit().putInt("tvDev", 1).commit();
        GridView grid = openFm();
        tap(grid, 0);
        assertTrue(ready());
        tap(grid, 0);
        assertFalse(FM_Service.isPlaying);
        assertEquals(1, FM_Service.player.getPlaybackState());
    }

    @Test
    public void templateStationIsScrapedInTwoStepsUnlessNotPlay() throws Exception {
        // Runs AsyncTasks inline, so the page fetches for station 2 happen inside the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GridView grid = openFm();
        tap(grid, 2);
        assertTrue(ready());
        assertEquals(host + "/t/live.m3u8", playing());
        // The chain takes two requests in order, first /t/one then /t/two. Each carries Referer
        // host + "/ref" and no Cookie.
        assertEquals(List.of("/t/one " + host + "/ref null", "/t/two " + host + "/ref null"), seen.subList(0, 2));

        // The second page now names offair.m3u8, matching notPlay. Playback stops, and the player
        // still holds the previous item instead of the new link.
        stream = "offair";
        tap(grid, 2);
        TestSupport.idle();
        assertFalse(FM_Service.isPlaying);
        assertEquals(host + "/t/live.m3u8", playing());

        // a page that can't be fetched leaves the playing stream alone, not restarts the last one
        stream = "live";
        tap(grid, 2);
        assertTrue(ready());
        // With the server gone, the page fetch fails, and the stream already playing keeps the
        // same state.
        server.stop(0);
        tap(grid, 2);
        TestSupport.idle();
        assertEquals(3, FM_Service.player.getPlaybackState());
    }

    @Test
    public void tvChannelStopsRadioAndFmListShowsTheBarAsLeft() throws Exception {
        tap(openFm(), 0);
        assertTrue(ready());
        // Leaving for TV and coming back rebuilds the FM list, yet the bar and its pause icon must
        // reflect the running service.
        bottomBar(R.id.nav_tv, R.id.tvGrids);
        bottomBar(R.id.nav_fm, R.id.fmGrids);
        assertEquals(View.VISIBLE, shown(R.id.fmPlayer));
        assertEquals(R.drawable.pause, icon());

        GridView tv = bottomBar(R.id.nav_tv, R.id.tvGrids);
        // Tapping a TV channel stops the radio. Back on FM, the bar still names the station, with
        // the play button showing.
        tv.performItemClick(tv.getAdapter().getView(0, null, tv), 0, 0);
        deliver();
        assertFalse(FM_Service.isPlaying);
        assertEquals(1, FM_Service.player.getPlaybackState());
        bottomBar(R.id.nav_fm, R.id.fmGrids);
        assertEquals(View.VISIBLE, shown(R.id.fmPlayer));
        assertEquals("Sheger FM", ((TextView) main.findViewById(R.id.playingFmName)).getText().toString());
        assertEquals(View.VISIBLE, shown(R.id.play));
        assertEquals(R.drawable.play, icon());
    }

    @Test
    public void webClientPlaysTheStreamItSeesAndFetchesListedHosts() throws Exception {
        openFm();
        FmFragment fm = (FmFragment) main.E().findFragmentById(R.id.nav_host_fragment_content_main);
        // The constructor arguments are chosen so the expected link and index below can be traced
        // back to them.
        StreamInterceptClient client = new StreamInterceptClient(fm, ".m3u8", new String[]{".m3u8", "a", "b"}, "p", 4,
                "/t/page", "R", "C");
        // A URL the client does not handle returns null, which leaves the WebView to load it
        // itself.
        assertNull(client.shouldInterceptRequest(null, request(host + "/t/script.js")));
        // The client fetches the listed page from the server itself and returns its body; the
        // "file:" line comes from the handler above.
        String page = new String(client.shouldInterceptRequest(null, request(host + "/t/page")).getData().readAllBytes(),
                StandardCharsets.UTF_8);
        assertTrue(page.contains("file:"));
        // The server saw the client's own request for the page, carrying Referer "R" and Cookie
        // "C".
        assertEquals("/t/page R C", seen.get(seen.size() - 1));

        // Intercepting a stream URL stores a link built from it and the constructor arguments, and
        // queues a start for FM_Service.
        client.shouldInterceptRequest(null, request(host + "/t/web.m3u8"));
        assertEquals(host + "/t/web.m3u8#a#bww.mfp", fm.currentLink);
        deliver();
        assertTrue(ready());
        assertEquals(host + "/t/web.m3u8", playing());
        // The playing index is the 4 passed to the constructor.
        assertEquals(4, fm.playingIndex);
    }

    @Test
    public void deadStationShowsPlayAgain() throws Exception {
        // Station 3 points at a file the server does not serve, so playback fails and the bar
        // falls back to the play button.
        tap(openFm(), 3);
        assertTrue(TestSupport.waitFor(() -> !FM_Service.isPlaying));
        assertEquals(View.VISIBLE, shown(R.id.play));
        assertEquals(R.drawable.play, icon());
        assertEquals(View.GONE, shown(R.id.playing_progress));
    }

    /**
     * A stub request where only the URL varies; the other methods return fixed values.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
