// Stand-in for OkHttp's Request (obfuscated names): http.HttpRequest.
package ke;

import okhttp3.Request;

public class v extends http.HttpRequest {
    public v(Request ok) {
        super(ok);
    }

    /** Request.Builder */
    public static class a_2 extends http.HttpRequest.Builder {
        /** headers */
        public final HeaderList c = headers;

        /** url */
        public a_2 e(String url) {
            url(url);
            return this;
        }

        /** build */
        public v a() {
            return new v(request());
        }
    }
}
