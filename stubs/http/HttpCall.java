// Stand-in for OkHttp's RealCall under readable names: runs the request with OkHttp.
package http;

import java.io.IOException;

import okhttp3.EventListener;
import okhttp3.Response;

public class HttpCall {
    public final HttpClient client;
    public final HttpRequest request;
    /** The client's own listener, which OkHttp uses anyway. */
    public EventListener eventListener;

    public HttpCall(HttpClient client, HttpRequest request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call());
    }

    protected Response call() throws IOException {
        return client.ok.newCall(request.ok).execute();
    }
}
