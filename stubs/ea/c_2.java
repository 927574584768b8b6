// Stand-in for a Firebase Realtime Database reference: a path in the JSON document named by the
// system property "ethiopiantv.db", read afresh on every single-value request.
package ea;

import android.os.Handler;
import android.os.Looper;

import f4.j0_2;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class c_2 {
    private final String path;

    c_2(String path) {
        this.path = path;
    }

    /** The child reference at the given key. */
    public c_2 b(String key) {
        return new c_2(path.isEmpty() ? key : path + "/" + key);
    }

    /** Reads the value once; the listener hears on the main thread, b() when the file can't be read. */
    public void a(h_2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        j0_2 snapshot;
        try {
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty("ethiopiantv.db"))), "UTF-8");
            snapshot = new j0_2(new JSONObject(text));
            if (!path.isEmpty()) {
                for (String key : path.split("/")) {
                    snapshot = snapshot.g(key);
                }
            }
        } catch (Exception e) {
            main.post(listener::b);
            return;
        }
        j0_2 result = snapshot;
        main.post(() -> listener.a(result));
    }
}
