// Stand-in for OkHttp's OkHttpClient under readable names: hands on to OkHttp itself.
package http;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

public class HttpClient {
    public final OkHttpClient ok = new OkHttpClient();
    public final EventSource eventSource = new EventSource();

    /** The client's event listener factory; its listener under both names. */
    public static class EventSource {
        public final EventListener listener = EventListener.NONE;
        public final EventListener a = listener;
    }
}
