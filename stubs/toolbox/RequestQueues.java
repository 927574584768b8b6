// Stand-in for Volley.newRequestQueue and RequestQueue: each request runs on its own background
// thread and its answer reaches the listeners on the main Looper.
package toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import request.NetRequest;

public class RequestQueues {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored; Volley uses it to set up a disk cache, which this stub lacks.
     */
    public static RequestQueues newQueue(Context context) {
        return new RequestQueues();
    }

    public NetRequest add(NetRequest request) {
        Thread thread = new Thread(() -> {
            Exception error = null;
            // Any exception, including a 4xx response, is retried at the same timeout; Volley's
            // policy raises the timeout by its backoff multiplier on each retry.
            for (int attempt = 0; attempt <= request.retryPolicy.retries; attempt++) {
                try {
                    String answer = perform(request);
                    main.post(() -> request.listener.a(answer));
                    return;
                } catch (Exception e) {
                    error = e;
                }
            }
            Exception failure = error;
            main.post(() -> request.errorListener.a(failure));
        }, "request-queue");
        thread.setDaemon(true);
        thread.start();
        return request;
    }

    private static String perform(NetRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.retryPolicy.timeoutMs);
        connection.setReadTimeout(request.retryPolicy.timeoutMs);
        if (request.method == 1) {
            StringBuilder form = new StringBuilder();
            Map<String, String> params = request.getParams();
            if (params != null) {
                for (Map.Entry<String, String> field : params.entrySet()) {
                    form.append(form.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8)).append('=')
                            .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
                }
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code + " for " + request.url);
        }
        try (InputStream in = connection.getInputStream()) {
            // The body is always decoded as UTF-8, while Volley's StringRequest reads the charset
            // from the response headers.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
