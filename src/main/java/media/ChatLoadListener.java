package media;

import android.view.View;

import com.ww.ethiopiantv.VideoStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.NetRequest;

/**
 * Fills the chat from the JSON array the chat URL returns. Each load replaces the list shown, as
 * the answer holds every message.
 */
public final class ChatLoadListener implements NetRequest.Listener {
    public final VideoStream activity;

    public ChatLoadListener(VideoStream activity) {
        this.activity = activity;
    }

    @Override // request.NetRequest.Listener
    public final void a(String response) {
        try {
            JSONArray items = new JSONArray(response);
            activity.messages.clear();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                activity.addMessage(activity.formatTime(item.getString("date")),
                        item.getString("userName"), item.getString("message"));
            }
        } catch (JSONException ignored) {
        }
        activity.refreshMessageList();
        activity.messageProgress.setVisibility(View.GONE);
    }
}
