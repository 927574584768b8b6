// Stand-in for AndroidX SearchView: the framework SearchView, reporting typed text and submits
// through the obfuscated listener m_2.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    // OnQueryTextListener: a = text changed, b = query submitted
    public interface m_2 {
        void a(String newText);

        void b();
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQueryTextListener(m_2 listener) {
        super.setOnQueryTextListener(new OnQueryTextListener() {
            // false lets the SearchView go on with its own submit handling
            @Override
            public boolean onQueryTextSubmit(String query) {
                listener.b();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                listener.a(newText);
                return true;
            }
        });
    }
}
