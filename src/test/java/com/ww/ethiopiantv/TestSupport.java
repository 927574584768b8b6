package com.ww.ethiopiantv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the data file, the main looper, the app's static state and the main screen. */
final class TestSupport {
    private TestSupport() {}

    /** The sample document that ships in stubs/. */
    static String sampleDatabase() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/sample-db.json")), StandardCharsets.UTF_8);
    }

    /** Points the database stand-in at a file holding this JSON document. */
    static void useDatabase(String json) throws IOException {
        File file = File.createTempFile("ethiopiantv-db", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ethiopiantv.db", file.getPath());
    }

    /** Runs what is queued on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting background threads answer (5 s at most). */
    static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        return condition.getAsBoolean();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("selectedPrefs", Context.MODE_PRIVATE);
    }

    /** Clears the state that outlives one test: the data file, the signed-in user and the radio's flags. */
    static void resetStatics() {
        System.setProperty("ethiopiantv.db", "stubs/sample-db.json");
        FirebaseAuth.getInstance().f = null;
        FirebaseAuth.failSignIn = false;
        FM_Service.isPlaying = false;
        FM_Service.isPaused = false;
        FM_Service.isPlayerReady = false;
    }

    /** Brings up the main screen as the sign-in screen does, and lets the first reads answer. */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps the item of the bottom bar (R.id.bottom_nav) or the drawer (R.id.nav_view) and runs what it queued. */
    static void tap(MainActivity main, int containerId, int itemId) {
        main.findViewById(containerId).findViewById(itemId).performClick();
        idle();
    }

    /** Taps a drawer item that starts a screen and brings that screen up. */
    static <T extends Activity> T openFromDrawer(MainActivity main, int itemId, Class<T> screen) {
        main.findViewById(itemId).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The channel names the grid shows, in order; null while it has no adapter. */
    static List<String> names(Activity main, int gridId) {
        GridView grid = main.findViewById(gridId);
        if (grid.getAdapter() == null) return null;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.channels)).getText().toString());
        }
        return names;
    }
}
