// Stand-in for AndroidX AlertDialog under its readable name: the same dialog as b_2, with
// setView and a Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends b_2 {
    public AlertDialog(Context context) {
        super(context);
    }

    public void setView(View view) {
        k(view);
    }

    public static class Builder extends b_2.a_2 {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            return new AlertDialog(mContext);
        }
    }
}
