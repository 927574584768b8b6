// Stand-in for OkHttp's RealCall (obfuscated names): http.HttpCall.
package ke;

import java.io.IOException;

import okhttp3.EventListener;

public class u_2 extends http.HttpCall {
    /** eventListener */
    public EventListener s;

    public u_2(s_2 client, v request, boolean forWebSocket) {
        super(client, request, forWebSocket);
    }

    /** execute */
    public Reply a() throws IOException {
        return new Reply(call());
    }

    /** Response with its body as w. */
    public static class Reply extends http.HttpResponse {
        public final Body w = body;

        Reply(okhttp3.Response ok) {
            super(ok);
        }
    }
}
