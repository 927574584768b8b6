// Stand-in for OkHttp's OkHttpClient (obfuscated names): http.HttpClient.
package ke;

public class s_2 extends http.HttpClient {
    /** eventListenerFactory */
    public final EventSource v = eventSource;
}
