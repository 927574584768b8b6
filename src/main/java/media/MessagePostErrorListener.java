package media;

import com.ww.ethiopiantv.VideoStream;

/**
 * The message could not be posted: hides the spinner and says so. The message is not shown.
 */
public final class MessagePostErrorListener extends ChatErrorListener {
    public MessagePostErrorListener(VideoStream activity) {
        super(activity);
    }
}
