// Stand-in for OkHttp's Response under readable names.
package http;

import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpResponse {
    public final Response ok;
    public final Body body;

    public HttpResponse(Response ok) {
        this.ok = ok;
        this.body = new Body(ok.body());
    }

    /** ResponseBody: source() and d() give its source. */
    public static class Body {
        private final ResponseBody ok;

        Body(ResponseBody ok) {
            this.ok = ok;
        }

        public Source source() {
            return new Source(ok);
        }

        public Source d() {
            return source();
        }
    }

    /** BufferedSource: inputStream() and p0() give the body's bytes. */
    public static class Source {
        private final ResponseBody ok;

        Source(ResponseBody ok) {
            this.ok = ok;
        }

        public InputStream inputStream() {
            return ok.byteStream();
        }

        public InputStream p0() {
            return inputStream();
        }
    }
}
