// Stand-in for Material's NavigationBarView: the app:menu items shown as a row of cells (each cell's
// view id is its item's id). A tap on a cell reports the item to the listener.
package navbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavBarView extends FrameLayout {
    public interface OnItemSelectedListener {
        /** True makes the tapped item the checked one. */
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final LinearLayout cells;
    private OnItemSelectedListener listener;
    private int selectedItemId;

    public NavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int menuRes = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("menu")) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        menu = new PopupMenu(context, this).getMenu();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        addView(cells, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView cell = new TextView(context);
            cell.setId(item.getItemId());
            cell.setText(item.getTitle());
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // icons are drawn 24dp square, as the real view's default item icon size
            if (item.getIcon() != null) {
                int size = (int) (24 * getResources().getDisplayMetrics().density);
                item.getIcon().setBounds(0, 0, size, size);
            }
            cell.setCompoundDrawables(null, item.getIcon(), null, null);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding, 0, padding);
            cell.setOnClickListener(v -> {
                if (listener == null || listener.onNavigationItemSelected(item)) {
                    setCheckedItem(item.getItemId());
                }
            });
            cells.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // as in the real view, the first item starts checked
        if (menu.size() > 0) {
            setCheckedItem(menu.getItem(0).getItemId());
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the item with this id as checked; the listener is not told. */
    public void setCheckedItem(int itemId) {
        selectedItemId = itemId;
        for (int i = 0; i < cells.getChildCount(); i++) {
            boolean checked = cells.getChildAt(i).getId() == itemId;
            cells.getChildAt(i).setActivated(checked);
            cells.getChildAt(i).setAlpha(checked ? 1f : 0.55f);
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }
}
