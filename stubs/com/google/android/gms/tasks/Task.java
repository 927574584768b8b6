// Stand-in for the Play services Task: a result that reports to its completion listeners.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    public abstract Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener);
}
