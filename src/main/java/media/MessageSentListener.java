package media;

import android.view.View;

import com.ww.ethiopiantv.VideoStream;

import request.NetRequest;

/**
 * The message was posted: shows it with the time taken when it was sent and counts it toward the
 * limit.
 */
public final class MessageSentListener implements NetRequest.Listener {
    public final VideoStream activity;
    public final StringBuilder userName;
    public final String message;

    public MessageSentListener(VideoStream activity, StringBuilder userName, String message) {
        this.activity = activity;
        this.userName = userName;
        this.message = message;
    }

    @Override // request.NetRequest.Listener
    public final void a(String response) {
        activity.addMessage(activity.messageTime, userName.toString(), message);
        activity.messageCount++;
        activity.refreshMessageList();
        activity.messageProgress.setVisibility(View.GONE);
    }
}
