// Stand-in for AndroidX NotificationCompat.Builder: builds a framework Notification.
package y;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;
import java.util.List;

public class n_2 {
    private final Context context;
    private final String channelId;
    private final List<Notification.Action> actions = new ArrayList<>();
    private f1.b_2 style;
    /** holds the small icon and the flags */
    public final Notification o = new Notification();
    /** contentTitle */
    public CharSequence f;
    /** contentIntent */
    public PendingIntent g;

    public n_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** limitCharSequenceLength */
    public static CharSequence c(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    /** addAction */
    public n_2 a(int icon, CharSequence title, PendingIntent intent) {
        actions.add(new Notification.Action.Builder(Icon.createWithResource(context, icon), title, intent).build());
        return this;
    }

    /** setStyle */
    public n_2 d(f1.b_2 mediaStyle) {
        style = mediaStyle;
        return this;
    }

    /** build */
    public Notification b() {
        // This uses the framework builder with a channel, which needs API 26; NotificationCompat
        // also works on older devices.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(o.icon)
                .setContentTitle(f)
                .setContentIntent(g);
        for (Notification.Action action : actions) {
            builder.addAction(action);
        }
        if (style != null) {
            builder.setStyle(new Notification.MediaStyle().setShowActionsInCompactView(style.b));
        }
        Notification notification = builder.build();
        notification.flags |= o.flags;
        return notification;
    }
}
