// Stand-in for Material's NavigationView: the app:headerLayout header above the app:menu items, shown
// as rows (each row's view id is its item's id). A tap on a row reports the item to the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends FrameLayout {
    public interface OnNavigationItemSelectedListener {
        /** True makes the tapped item the checked one. */
        boolean onNavigationItemSelected(MenuItem item);
    }

    /** Holds the header container: r is a vertical LinearLayout whose child 0 is the header. */
    public static class HeaderHolder {
        public final LinearLayout r;

        HeaderHolder(LinearLayout r) {
            this.r = r;
        }
    }

    public final HeaderHolder y;
    private final Menu menu;
    private final LinearLayout rows;
    private OnNavigationItemSelectedListener listener;
    private int checkedItemId;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int headerLayout = 0;
        int menuRes = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("headerLayout")) {
                headerLayout = attrs.getAttributeResourceValue(i, 0);
            } else if (attrs.getAttributeName(i).equals("menu")) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        // the drawer is drawn over the content, so it needs a background of its own
        if (getBackground() == null) {
            TypedValue background = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
            setBackgroundColor(background.data);
        }

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        y = new HeaderHolder(new LinearLayout(context));
        y.r.setOrientation(LinearLayout.VERTICAL);
        column.addView(y.r);
        if (headerLayout != 0) {
            y.r.addView(LayoutInflater.from(context).inflate(headerLayout, y.r, false));
        }

        menu = new PopupMenu(context, this).getMenu();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        column.addView(rows);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // icons are drawn 24dp square, as the real view's default item icon size
            if (item.getIcon() != null) {
                item.getIcon().setBounds(0, 0, (int) (24 * density), (int) (24 * density));
            }
            row.setCompoundDrawablesRelative(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding((int) (24 * density));
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * density));
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setOnClickListener(v -> {
                if (listener != null && listener.onNavigationItemSelected(item)) {
                    setCheckedItem(item.getItemId());
                }
            });
            rows.addView(row);
        }
    }

    /** Like the real view, at most 280dp wide unless the layout gives an exact width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int maxWidth = (int) (280 * getResources().getDisplayMetrics().density);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the item with this id as checked (0: none); the listener is not told. */
    public void setCheckedItem(int itemId) {
        checkedItemId = itemId;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            boolean checked = row.getId() == itemId;
            row.setActivated(checked);
            row.setBackgroundColor(checked ? 0x33808080 : 0);
        }
    }

    /** The checked item, or null. */
    public MenuItem getCheckedItem() {
        return menu.findItem(checkedItemId);
    }
}
