/*
 * Drives MainActivity's Add dialog end to end under Robolectric, checking how empty, partial,
 * full-URL, duplicate and dismissed inputs are handled. A hidden channel becomes visible in the TV
 * grid once its code is stored in the cd preference.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's "Add" item: a code tagged in TNI unlocks its channel. */
@RunWith(RobolectricTestRunner.class)
public class AddChannelTest {

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    @Test
    public void codeUnlocksItsChannel() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        MainActivity main = controller.get();
        // Kana TV is absent before any code is stored, so its later presence proves the unlock.
        assertFalse(TestSupport.names(main, R.id.tvGrids).contains("Kana TV"));

        // An empty code keeps the dialog open and turns the field's hint red.
        Dialog dialog = add(main, "");
        assertEquals(main.getColor(R.color.red), ((EditText) dialog.findViewById(R.id.editText)).getCurrentHintTextColor());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // part of a listed code is no code
        assertFalse(add(main, "ana").isShowing());
        assertEquals(main.getString(R.string.failed), ShadowToast.getTextOfLatestToast());

        // The URL is stored as "kana," so only its final segment is kept, followed by a comma.
        add(main, "http://127.0.0.1/add/kana");
        assertEquals(main.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals("kana,", TestSupport.prefs().getString("cd", ""));
        // Idling lets the grid rebuild from the new code before its names are read again.
        TestSupport.idle();
        main = controller.get();
        assertTrue(TestSupport.names(main, R.id.tvGrids).contains("Kana TV"));

        // The bare code now equals a stored one, so it is refused as a duplicate.
        add(main, "kana");
        assertEquals(main.getString(R.string.duplicate), ShadowToast.getTextOfLatestToast());

        // null skips typing and tapping, leaving the close button as the only way out.
        dialog = add(main, null);
        dialog.findViewById(R.id.popUpClose).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Taps "Add" in the drawer, types the code and taps the dialog's button (null: no tap). */
    private static Dialog add(MainActivity main, String code) {
        main.findViewById(R.id.nav_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (code != null) {
            ((EditText) dialog.findViewById(R.id.editText)).setText(code);
            dialog.findViewById(R.id.addButton).performClick();
        }
        return dialog;
    }
}
