// Stand-in for ExoPlayer's TrackSelectionView: a LinearLayout with one checkable row per track.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import f4.v1_2;

import h5.k0_2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows: "None" (when the disable option is shown), "Auto" (no override), then each track of each
 * group in v. A tap picks that row: B is the disabled flag, w the overrides (one track per tap).
 */
public class TrackSelectionView extends LinearLayout {
    /** isDisabled */
    public boolean B;
    /** row comparator; rows keep playlist order */
    public Comparator<?> C;
    public TrackSelectionListener D;
    /** track groups shown */
    public final List<v1_2.a_2> v = new ArrayList<>();
    /** overrides */
    public final Map<k0_2, b6.j_2> w = new HashMap<>();
    /** allowMultipleOverrides */
    public boolean y;
    private boolean showDisableOption;
    private c6.i_2 names = new c6.d(getResources());

    public interface TrackSelectionListener {
        default void a(boolean isDisabled, Map<k0_2, b6.j_2> overrides) {}
    }

    public TrackSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Keeps the overrides of the given groups; without multiple overrides only the first. */
    public static Map<k0_2, b6.j_2> a(Map<k0_2, b6.j_2> overrides, List<v1_2.a_2> groups, boolean allowMultiple) {
        Map<k0_2, b6.j_2> kept = new HashMap<>();
        for (v1_2.a_2 group : groups) {
            b6.j_2 override = overrides.get(group.r);
            if (override != null && (allowMultiple || kept.isEmpty())) {
                kept.put(group.r, override);
            }
        }
        return kept;
    }

    public void setShowDisableOption(boolean show) {
        showDisableOption = show;
    }

    public void setAllowMultipleOverrides(boolean allow) {
        y = allow;
    }

    public void setAllowAdaptiveSelections(boolean allow) {
    }

    public void setTrackNameProvider(c6.i_2 provider) {
        names = provider;
    }

    /** updateViews */
    public void c() {
        removeAllViews();
        if (showDisableOption) {
            addRow("None", true, B);
        }
        addRow("Auto", false, !B && w.isEmpty());
        for (v1_2.a_2 group : v) {
            b6.j_2 override = w.get(group.r);
            for (int i = 0; i < group.r.formats.length; i++) {
                addRow(names.a(group.r.formats[i]), new b6.j_2(group.r, List.of(i)),
                        !B && override != null && override.tracks.contains(i));
            }
        }
    }

    private void addRow(CharSequence text, Object pick, boolean checked) {
        CheckedTextView row = new CheckedTextView(getContext());
        row.setText(text);
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setPadding(32, 24, 32, 24);
        row.setChecked(checked);
        row.setTag(pick);
        row.setOnClickListener(this::onRowClick);
        addView(row);
    }

    private void onRowClick(View row) {
        Object pick = row.getTag();
        if (pick instanceof b6.j_2) {
            B = false;
            if (!y) {
                w.clear();
            }
            w.put(((b6.j_2) pick).group, (b6.j_2) pick);
        } else {
            B = (Boolean) pick;
            w.clear();
        }
        c();
        if (D != null) {
            D.a(B, new HashMap<>(w));
        }
    }
}
