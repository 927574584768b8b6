// Stand-in for OkHttp's Request under readable names.
package http;

import okhttp3.Request;

public class HttpRequest {
    public final Request ok;

    public HttpRequest(Request ok) {
        this.ok = ok;
    }

    public static class Builder {
        public final HeaderList headers = new HeaderList();
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(request());
        }

        protected Request request() {
            return new Request.Builder().url(url).headers(headers.builder.build()).build();
        }
    }

    /** Headers.Builder, under both names: validate/b checks a pair, append/a adds one. */
    public static class HeaderList {
        final okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();

        public void validate(String name, String value) {
            okhttp3.Headers.of(name, value);
        }

        public void append(String name, String value) {
            builder.add(name, value);
        }

        public void b(String name, String value) {
            validate(name, value);
        }

        public void a(String name, String value) {
            append(name, value);
        }
    }
}
