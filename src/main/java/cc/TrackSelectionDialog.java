/*
 * Dialog that lets the user choose video, audio and text tracks, with one tab for each type that
 * has track groups. newInstance reads the player's track groups and current parameters, builds a
 * TrackPageFragment for each type in TRACK_TYPES that has groups, and attaches a
 * TrackSelectionConfirmListener to them. Each page's view reports picks back into that page's
 * isChecked and overrides; OK passes them to the confirm listener and closes the dialog.
 * trackTypes keeps the tab order and pageByType maps each type to its page, and both are filled in
 * newInstance before any view exists.
 */
package cc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e0_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.UnmodifiableListIterator;
import com.ww.ethiopiantv.R;

import f4.b0_2;
import f4.h1;
import f4.v1_2;

import h5.k0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackSelectionDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Tab order is 2, 1, 3, which TrackPagerAdapter titles as Video, Audio and Text.
     */
    public static final ImmutableList<Integer> TRACK_TYPES = ImmutableList.of(2, 1, 3);
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * A type with no track groups has no entry here, so the confirm listener treats it as
     * unchecked with no overrides.
     */
    public final SparseArray<TrackPageFragment> pageByType = new SparseArray<>();
    /**
     * Holds only the types that got a page, in TRACK_TYPES order; pager position i shows the page
     * for trackTypes.get(i).
     */
    public final ArrayList<Integer> trackTypes = new ArrayList<>();

    public interface TrackDialogListener {
    }

    public TrackSelectionDialog() {
        d0();
    }

    /**
     * host must be a b0_2, or the cast throws. The dialog keeps the parameters read here and a
     * PlayerTrackListener built on the player, not host itself.
     */
    public static TrackSelectionDialog newInstance(h1 host, DialogInterface.OnDismissListener dismissListener) {
        b0_2 exo = (b0_2) host;
        v1_2 trackGroups = exo.s();
        b6.k_2 parameters = exo.Q();
        PlayerTrackListener listener = new PlayerTrackListener(exo);
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.confirmListener = new TrackSelectionConfirmListener(parameters, dialog, listener);
        dialog.dismissListener = dismissListener;
        for (int t = 0; t < TRACK_TYPES.size(); t++) {
            int trackType = TRACK_TYPES.get(t);
            List<v1_2.a_2> trackGroupInfos = new ArrayList<>();
            // A group goes on this type's page when its r.s equals the type, so each group lands
            // on at most one page.
            UnmodifiableListIterator<v1_2.a_2> iterator = trackGroups.q.listIterator(0);
            while (iterator.hasNext()) {
                v1_2.a_2 trackGroupInfo = iterator.next();
                if (trackGroupInfo.r.s == trackType) {
                    trackGroupInfos.add(trackGroupInfo);
                }
            }
            if (!trackGroupInfos.isEmpty()) {
                TrackPageFragment pageFragment = new TrackPageFragment();
                // The page's flag starts as whether the type is in parameters.P; the page view
                // gets it as B, and the confirm listener passes it to g.
                boolean isChecked = parameters.P.contains(trackType);
                ImmutableMap<k0_2, b6.j_2> selectionOverrides = parameters.O;
                pageFragment.tracks = trackGroupInfos;
                pageFragment.isChecked = isChecked;
                // Adaptive selections are allowed, but multiple overrides are not.
                pageFragment.allowAdaptive = true;
                pageFragment.allowMultiple = false;
                // Overrides are narrowed by TrackSelectionView.a to this type's groups and held in
                // a new HashMap owned by the page.
                pageFragment.overrides = new HashMap<>(TrackSelectionView.a(selectionOverrides, trackGroupInfos, false));
                dialog.pageByType.put(trackType, pageFragment);
                dialog.trackTypes.add(trackType);
            }
        }
        return dialog;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TabLayout tabLayout = root.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = root.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = root.findViewById(R.id.track_selection_dialog_cancel_button);
        Button confirmButton = root.findViewById(R.id.track_selection_dialog_ok_button);
        TrackPagerAdapter pagerAdapter = new TrackPagerAdapter(k());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(pageByType.size() <= 1 ? View.GONE : View.VISIBLE);
        // Cancel only dismisses, so the pages' changes are dropped and the player's parameters
        // stay as they were.
        cancelButton.setOnClickListener(view -> dismiss());
        // OK applies the pages' choices through the confirm listener, then closes the dialog.
        confirmButton.setOnClickListener(view -> {
            // The listener set by newInstance ignores both arguments and reads the pages through
            // the dialog.
            confirmListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });
        return root;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissListener.onDismiss(dialog);
    }

    /**
     * State for one tab: the groups of a single type plus the flag and overrides the user has
     * chosen. These fields outlive the page's view, so the confirm listener can read them after
     * the view is gone.
     */
    public static final class TrackPageFragment extends androidx.fragment.app.Fragment implements TrackSelectionView.TrackSelectionListener {
        public static final int DEFAULT_INDEX = 0;
        public List<v1_2.a_2> tracks;
        public boolean allowAdaptive;
        public boolean allowMultiple;
        public boolean isChecked;
        public Map<k0_2, b6.j_2> overrides;

        public TrackPageFragment() {
            d0();
        }

        @Override // androidx.fragment.app.Fragment
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView = root.findViewById(R.id.exo_track_selection_view);
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultiple);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptive);
            // Labels come from ResolutionLabelProvider, which shows a known height such as '720p'
            // and hands every other format to c6.d.
            c6.d defaultNameProvider = new c6.d(t());
            trackSelectionView.setTrackNameProvider(new ResolutionLabelProvider(defaultNameProvider));
            trackSelectionView.B = isChecked;
            trackSelectionView.C = null;
            // The page registers itself on the view, so each pick arrives at a().
            trackSelectionView.D = this;
            trackSelectionView.v.clear();
            trackSelectionView.v.addAll(tracks);
            trackSelectionView.w.clear();
            // The stored overrides are filtered again against these groups, using the view's own y
            // value.
            trackSelectionView.w.putAll(TrackSelectionView.a(overrides, tracks, trackSelectionView.y));
            trackSelectionView.c();
            return root;
        }

        @Override // TrackSelectionView.TrackSelectionListener: the view reports each pick here
        public final void a(boolean isDisabled, Map<k0_2, b6.j_2> overrides) {
            // The view's disabled flag is stored as isChecked, the same flag newInstance set from
            // parameters.P, and the overrides map is replaced, not merged.
            isChecked = isDisabled;
            this.overrides = overrides;
        }
    }

    /**
     * Serves the pages built in newInstance. c returns the number of types, d maps a type to its
     * title, and f looks the page up in pageByType, so no fragment is created here.
     */
    public final class TrackPagerAdapter extends e0_2 {
        public TrackPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            super(fragmentManager, 1);
        }

        @Override
        public final int c() {
            return trackTypes.size();
        }

        @Override
        public final CharSequence d(int position) {
            String trackName;
            int trackType = trackTypes.get(position);
            switch (trackType) {
                case 1:
                    trackName = "Audio";
                    break;
                case 2:
                    trackName = "Video";
                    break;
                case 3:
                    trackName = "Text";
                    break;
                default:
                    // trackTypes is filled only from TRACK_TYPES, so just 1, 2 and 3 reach this
                    // switch from newInstance.
                    throw new IllegalArgumentException();
            }
            return trackName;
        }

        @Override
        public final Fragment f(int position) {
            // The same page instance is returned on every call, so the user's picks stay in its
            // fields.
            return pageByType.get(trackTypes.get(position));
        }
    }
}
