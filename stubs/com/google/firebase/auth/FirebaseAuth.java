// Stand-in for Firebase Auth: anonymous sign-in that succeeds with a new user id (a test may make it fail
// or never answer).
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import auth.SignedInUser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {
    /** Test hook: when set, sign-in completes unsuccessfully and leaves the user unset. */
    public static boolean failSignIn;
    /** Test hook: when set, sign-in never answers, as with no network. */
    public static boolean noAnswer;

    private static FirebaseAuth instance;

    /** The signed-in user, or null. */
    public SignedInUser f;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Anonymous sign-in; the task completes on the main thread. */
    public Task<Object> c() {
        SignInTask task = new SignInTask();
        if (noAnswer) {
            return task;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean ok = !failSignIn;
            if (ok) {
                f = new SignedInUser(UUID.randomUUID().toString().replace("-", ""));
            }
            task.complete(ok);
        });
        return task;
    }

    private static final class SignInTask extends Task<Object> {
        private final List<OnCompleteListener<Object>> listeners = new ArrayList<>();
        private boolean done, ok;

        @Override
        public boolean isSuccessful() {
            return ok;
        }

        @Override
        public Task<Object> addOnCompleteListener(Activity activity, OnCompleteListener<Object> listener) {
            if (done) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            } else {
                listeners.add(listener);
            }
            return this;
        }

        void complete(boolean success) {
            done = true;
            ok = success;
            for (OnCompleteListener<Object> listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        }
    }
}
