/*
 * Sends one chat message to the given URL, with MessageSentListener and MessagePostErrorListener
 * receiving the answer and getParams supplying the two form fields.
 */
package media;

import java.util.HashMap;
import java.util.Map;

import toolbox.TextRequest;

/**
 * Posts one chat message as the form fields userName and message.
 */
public final class MessagePostRequest extends TextRequest {
    public final StringBuilder userName;
    public final String message;

    public MessagePostRequest(String url, MessageSentListener listener, MessagePostErrorListener errorListener,
                              StringBuilder userName, String message) {
        super(1, url, listener, errorListener);
        this.userName = userName;
        this.message = message;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // userName is a shared StringBuilder read only here, so the name posted is its text when
        // the params are built, not when the request was made.
        params.put("userName", userName.toString());
        params.put("message", message);
        return params;
    }
}
