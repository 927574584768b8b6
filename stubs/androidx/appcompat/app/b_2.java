// Stand-in for AndroidX AlertDialog (obfuscated name b_2): a framework Dialog showing the view it
// is given. Its builder is the nested a_2.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class b_2 extends Dialog {
    public b_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // setView
    public void k(View view) {
        setContentView(view);
    }

    // As an alert dialog's window, it takes most of the screen's width, so its texts wrap whole.
    @Override
    public void show() {
        super.show();
        getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 9 / 10,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // AlertDialog.Builder
    public static class a_2 {
        final Context mContext;

        public a_2(Context context) {
            mContext = context;
        }

        public b_2 create() {
            return new b_2(mContext);
        }
    }
}
