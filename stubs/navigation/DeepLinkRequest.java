// Stand-in for AndroidX Navigation's NavDeepLinkRequest: the intent a deep link is matched against.
package navigation;

import android.content.Intent;

public class DeepLinkRequest {
    public final Intent intent;

    public DeepLinkRequest(Intent intent) {
        this.intent = intent;
    }
}
