package cc;

import com.ww.ethiopiantv.MainActivity;

/**
 * Only holds a reference to the activity and declares no methods itself.
 */
public final class MainActivityHolder implements i9.d {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
