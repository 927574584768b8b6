/*
 * Drives the drawer header's Sign up button under Robolectric. A click shows a progress dialog,
 * and draining the main looper completes the sign-in. The toast text and the button's visibility
 * then report the outcome. A static failSignIn flag on FirebaseAuth makes the sign-in fail, and a
 * SignedInUser assigned before start covers the case where no button is shown.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import auth.SignedInUser;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer header's Sign up button. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        // Static auth state and flags outlive a test in the same JVM, so each test starts from the
        // reset values.
        TestSupport.resetStatics();
    }

    @Test
    public void signUpSignsInShowsSuccessAndHidesButton() {
        MainActivity main = TestSupport.startMain();
        assertEquals(View.VISIBLE, main.signUpButton.getVisibility());
        main.signUpButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog stays up until the queued sign-in work runs here.
        TestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(FirebaseAuth.getInstance().f);
        assertEquals(main.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.signUpButton.getVisibility());
    }

    @Test
    public void failedSignUpShowsFailedAndKeepsButton() {
        // Set before the screen starts so that the click's sign-in takes the failing path.
        FirebaseAuth.failSignIn = true;
        MainActivity main = TestSupport.startMain();
        main.signUpButton.performClick();
        TestSupport.idle();
        assertNull(FirebaseAuth.getInstance().f);
        assertEquals(main.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.signUpButton.getVisibility());
    }

    @Test
    public void signedInUserSeesNoButton() {
        FirebaseAuth.getInstance().f = new SignedInUser("u1");
        MainActivity main = TestSupport.startMain();
        assertEquals(View.GONE, main.findViewById(R.id.signUp_button).getVisibility());
    }
}
