// Stand-in for Volley's Request: a method, a URL, form fields and the two listeners.
package request;

import java.util.Map;

public abstract class NetRequest {
    public final int method;
    public final String url;
    public final Listener listener;
    public final ErrorListener errorListener;
    public RetrySettings retryPolicy = new RetrySettings(2500, 1);

    /** Response.Listener<String> */
    public interface Listener {
        void a(String response);
    }

    /** Response.ErrorListener */
    public interface ErrorListener {
        void a(Exception error);
    }

    /** method: 0 GET, 1 POST */
    protected NetRequest(int method, String url, Listener listener, ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Form fields sent with a POST; none by default. */
    public Map<String, String> getParams() {
        return null;
    }
}
