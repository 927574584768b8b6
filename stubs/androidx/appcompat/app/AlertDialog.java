// Stand-in for AndroidX AlertDialog: a framework Dialog showing the view it is given, with its
// Builder.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AlertDialog extends Dialog {
    public AlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setView(View view) {
        setContentView(view);
    }

    // As an alert dialog's window, it takes most of the screen's width, so its texts wrap whole.
    @Override
    public void show() {
        super.show();
        getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 9 / 10,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public AlertDialog create() {
            return new AlertDialog(mContext);
        }
    }
}
