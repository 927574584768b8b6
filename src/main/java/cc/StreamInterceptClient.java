/*
 * WebView client that checks every resource request a page makes. A URL containing urlMarker is
 * taken as the stream: it is stored on the fragment as currentLink, and the FM service is told to
 * play or stop. Other URLs matching blockedList, or all other URLs when the list is '*', are
 * fetched with OkHttp using the configured Referer and Cookie headers and handed back to the
 * WebView. The rest load normally.
 */
package cc;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ww.ethiopiantv.FM_Service;
import com.ww.ethiopiantv.FmFragment;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class StreamInterceptClient extends WebViewClient {
    public final FmFragment fragment;
    public final String urlMarker;
    public final String[] urlParts;
    public final String suffix;
    public final int channelIndex;
    public final String blockedList;
    public final String referer;
    public final String cookie;

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        boolean blocked = false;
        try {
            if (uri.contains(urlMarker)) {
                // Up to two extra parts are appended, each after a '#'; parts {x, a, b} give
                // '#a#b', and index 0 is never used.
                String extraParts = "";
                if (urlParts.length > 1) {
                    extraParts = "#" + urlParts[1];
                    if (urlParts.length > 2) {
                        extraParts = extraParts + "#" + urlParts[2];
                    }
                }
                // For example, uri 's' with parts {x, a} and suffix 'k' gives currentLink
                // 's#aww.mfk'.
                fragment.currentLink = uri + extraParts + "ww.mf" + suffix;
                // STOP is sent only when this same channel is already playing and deviceType is 1;
                // every other case sends PLAY and records channelIndex as the playing channel.
                if (channelIndex != fragment.playingIndex || !FM_Service.isPlaying || fragment.deviceType != 1) {
                    fragment.sendServiceAction("com.ww.ethiopiantv.action.PLAY");
                    fragment.playingIndex = channelIndex;
                } else {
                    fragment.sendServiceAction("com.ww.ethiopiantv.action.STOP");
                }
            } else {
                if (!blockedList.equals("*")) {
                    // blockedList is ';'-separated and matched by substring, so 'cdn;key' catches
                    // any URL containing either. An empty list splits into one empty part, which
                    // every URL contains, so it acts like '*'.
                    for (String part : blockedList.split(";")) {
                        if (uri.contains(part)) {
                            blocked = true;
                            break;
                        }
                    }
                } else {
                    blocked = true;
                }
                if (blocked) {
                    // load the request ourselves so the Referer and Cookie headers can be set
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder builder = new Request.Builder();
                    builder.url(uri);
                    builder.addHeader("Referer", referer);
                    builder.addHeader("Cookie", cookie);
                    Call call = client.newCall(builder.build());
                    // execute() blocks until the response arrives; mime type and encoding are null
                    // and only the body stream is returned, so the response status and headers are
                    // not passed to the WebView.
                    return new WebResourceResponse(null, null, call.execute().body().source().inputStream());
                }
            }
        } catch (Exception e) {
        }
        // Returning null, also after any swallowed exception such as a network error, lets the
        // WebView load the URL itself.
        return null;
    }

    public StreamInterceptClient(FmFragment fm, String urlMarker, String[] urlParts, String suffix, int channelIndex, String blockedList, String referer, String cookie) {
        this.fragment = fm;
        this.urlMarker = urlMarker;
        this.urlParts = urlParts;
        this.suffix = suffix;
        this.channelIndex = channelIndex;
        this.blockedList = blockedList;
        this.referer = referer;
        this.cookie = cookie;
    }
}
