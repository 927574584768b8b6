/*
 * Checks sign-in on both start screens, SignInActivity for a phone and TvSignInActivity for a TV,
 * using the test FirebaseAuth's switches. Each test passes if the screen finishes into
 * MainActivity, either at once, after a retry, or after a 30-second wait. Each screen is also
 * expected to record its device type in tvDev.
 */
package com.ww.ethiopiantv;

import static com.ww.ethiopiantv.TestSupport.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import auth.SignedInUser;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Start on a phone (SignInActivity, tvDev 0) and on a TV (TvSignInActivity, tvDev 1). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The array index is the tvDev value each screen is expected to store: 0 for the phone screen,
     * 1 for the TV screen.
     */
    private static final Class<?>[] SCREENS = {SignInActivity.class, TvSignInActivity.class};

    @Before
    public void setUp() {
        resetStatics();
    }

    @After
    public void tearDown() {
        // Cleared after each test, since the timeout test leaves it on.
        FirebaseAuth.noAnswer = false;
    }

    private static Activity start(Class<?> screen) {
        // 7 is a value neither screen stores, so a later 0 or 1 shows the screen wrote tvDev.
        prefs().edit().putInt("tvDev", 7).apply();
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
        idle();
        return activity;
    }

    private static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when no activity was started since the last call.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void signedInGoesStraightToMainScreen() {
        FirebaseAuth.getInstance().f = new SignedInUser("known");
        for (Class<?> screen : SCREENS) {
            // A signed-in user skips sign-in: the screen finishes, MainActivity starts, and the
            // user is unchanged.
            assertTrue(start(screen).isFinishing());
            assertEquals(MainActivity.class.getName(), next());
            assertEquals("known", FirebaseAuth.getInstance().f.getIdentifier());
        }
    }

    @Test
    public void oneAttemptThatSucceedsOpensMainScreen() {
        for (int dev = 0; dev < 2; dev++) {
            FirebaseAuth.getInstance().f = null;
            // A limit of "1" with sign-in working lets the single attempt succeed.
            prefs().edit().putString("failAuthLimit", "1").apply();
            assertTrue(start(SCREENS[dev]).isFinishing());
            assertEquals(MainActivity.class.getName(), next());
            assertNotNull(FirebaseAuth.getInstance().f);
            assertEquals(dev, prefs().getInt("tvDev", -1));
        }
    }

    @Test
    public void failureOrBadLimitShowsPopupAndTryAgainSignsIn() {
        for (String limit : new String[] {"", "often"}) {
            for (Class<?> screen : SCREENS) {
                FirebaseAuth.getInstance().f = null;
                // An empty limit is paired with a failing sign-in. "often" is not a number and
                // shows the popup even though sign-in works.
                FirebaseAuth.failSignIn = limit.isEmpty();
                prefs().edit().putString("failAuthLimit", limit).apply();
                Activity activity = start(screen);
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                assertTrue(popup.isShowing());
                assertNull(next());
                FirebaseAuth.failSignIn = false;
                // Sign-in now succeeds, so Try again leads to MainActivity.
                popup.getContentView().findViewById(R.id.tryAgainAuth).performClick();
                idle();
                assertTrue(activity.isFinishing());
                assertEquals(MainActivity.class.getName(), next());
            }
        }
    }

    @Test
    public void noAnswerIn30SecondsShowsToastAndOpensMainScreen() {
        FirebaseAuth.noAnswer = true;
        for (int dev = 0; dev < 2; dev++) {
            start(SCREENS[dev]);
            // At 29 seconds nothing has started yet; one more second reaches the 30-second
            // timeout.
            ShadowLooper.idleMainLooper(29, SECONDS);
            assertNull(next());
            ShadowLooper.idleMainLooper(1, SECONDS);
            // The timeout shows the signUp_fail toast, stores tvDev and still opens the main
            // screen.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.signUp_fail), ShadowToast.getTextOfLatestToast());
            assertEquals(dev, prefs().getInt("tvDev", -1));
            assertEquals(MainActivity.class.getName(), next());
        }
    }
}
