// Stand-in for ExoPlayer's ExoPlayerImpl: the one plain engine behind f4.q1_2 and
// playback.PlayerEngine. It plays nothing; it fetches the media URL to learn whether it answers.
package f4;

import android.os.Handler;
import android.os.Looper;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import playback.MediaEntry;

/**
 * States: 1 idle, 2 buffering, 3 ready, 4 ended. prepare acts only when idle: it reports buffering,
 * then requests the first item's URL on a background thread and reports ready (2xx) or idle with
 * an error on the main Looper. Listeners hear only changes, queued so that events raised inside a
 * listener reach everyone after the current ones. A state change goes to b0 then a0.
 */
public class b0_2 implements h1 {
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");

    /** playback.PlayerApi.EventListener is an h1.c_2 too, so both kinds live here. */
    public final List<h1.c_2> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private boolean flushing, released, playWhenReady;
    private int state = 1, loadId;
    private List<? extends MediaEntry> items = Collections.emptyList();
    private v1_2 tracks = new v1_2(ImmutableList.of());
    private String tracksBody = "";
    private b6.k_2 parameters = new b6.k_2();

    public b0_2(s_2 builder) {
    }

    /** addListener */
    public void S(h1.c_2 listener) {
        listeners.add(listener);
    }

    /** setMediaItems; a player that is not idle loads the new items at once. */
    public void Y(List<? extends MediaEntry> mediaItems) {
        items = mediaItems;
        if (state != 1) {
            load();
        }
    }

    /** prepare */
    public void d() {
        if (state == 1 && !released) {
            load();
        }
    }

    @Override
    public void h(boolean play) {
        if (play == playWhenReady) {
            return;
        }
        playWhenReady = play;
        int s = state;
        send(l -> l.b0(play, s));
        send(l -> l.G(play, 1));
    }

    /** stop: back to idle, dropping a load in flight. */
    public void j0() {
        loadId++;
        setState(1, null);
    }

    /** release: idle for good, telling no one (as ExoPlayer does). */
    public void release() {
        loadId++;
        released = true;
        state = 1;
        listeners.clear();
    }

    /** getCurrentTracks */
    public v1_2 s() {
        return tracks;
    }

    /** getTrackSelectionParameters */
    public b6.k_2 Q() {
        return parameters;
    }

    @Override
    public void a0(b6.k_2 p) {
        if (!p.equals(parameters)) {
            parameters = p;
            send(l -> l.J(p));
        }
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public MediaEntry getCurrentMediaItem() {
        return items.isEmpty() ? null : items.get(0);
    }

    private void load() {
        int id = ++loadId;
        if (items.isEmpty()) {
            setState(4, null);
            return;
        }
        String url = items.get(0).uri.toString();
        setState(2, null);
        Thread thread = new Thread(() -> {
            String body = null;
            e1_2 error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readNBytes(65536), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                error = new e1_2(e);
            }
            String answer = body;
            e1_2 failure = error;
            main.post(() -> loaded(id, answer, failure));
        }, "player-load");
        thread.setDaemon(true);
        thread.start();
    }

    private void loaded(int id, String body, e1_2 error) {
        if (id != loadId || released) {
            return;
        }
        if (error == null && !body.equals(tracksBody)) {
            tracksBody = body;
            v1_2 t = tracks = parseTracks(body);
            send(l -> l.X(t));
        }
        setState(error == null ? 3 : 1, error);
    }

    private void setState(int s, e1_2 error) {
        if (error != null) {
            send(l -> l.x(error));
            send(l -> l.S(error));
        }
        if (s == state) {
            return;
        }
        state = s;
        boolean play = playWhenReady;
        send(l -> l.b0(play, s));
        send(l -> l.a0(s));
    }

    private void send(Consumer<h1.c_2> event) {
        if (released) {
            return;
        }
        List<h1.c_2> now = new ArrayList<>(listeners);
        events.add(() -> now.forEach(event));
        if (flushing) {
            return;
        }
        flushing = true;
        try {
            while (!events.isEmpty()) {
                events.poll().run();
            }
        } finally {
            flushing = false;
            events.clear();
        }
    }

    /** An HLS master playlist gives one video group with a track per #EXT-X-STREAM-INF line. */
    static v1_2 parseTracks(String body) {
        List<i0_2> formats = new ArrayList<>();
        for (String line : body.split("\r?\n")) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Matcher r = RESOLUTION.matcher(line);
                Matcher b = BANDWIDTH.matcher(line);
                boolean sized = r.find();
                formats.add(new i0_2(sized ? Integer.parseInt(r.group(1)) : 0,
                        sized ? Integer.parseInt(r.group(2)) : 0, b.find() ? Integer.parseInt(b.group(1)) : 0));
            }
        }
        if (formats.isEmpty()) {
            return new v1_2(ImmutableList.of());
        }
        return new v1_2(ImmutableList.of(new v1_2.a_2(new h5.k0_2(2, formats.toArray(new i0_2[0])))));
    }
}
