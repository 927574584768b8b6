package media;

import android.view.View;
import android.widget.Toast;

import com.ww.ethiopiantv.R;
import com.ww.ethiopiantv.VideoStream;

import request.NetRequest;

/**
 * The chat could not be loaded (or, as MessagePostErrorListener, a message not posted): hides the
 * spinner and says so.
 */
public class ChatErrorListener implements NetRequest.ErrorListener {
    public final VideoStream activity;

    public ChatErrorListener(VideoStream activity) {
        this.activity = activity;
    }

    @Override // request.NetRequest.ErrorListener
    public final void a(Exception error) {
        activity.messageProgress.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failed, Toast.LENGTH_SHORT).show();
    }
}
