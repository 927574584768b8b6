// Stand-in for Volley's StringRequest.
package toolbox;

import request.NetRequest;

public class TextRequest extends NetRequest {
    public TextRequest(int method, String url, Listener listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
