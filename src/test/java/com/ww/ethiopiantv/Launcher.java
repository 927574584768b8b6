/*
 * Launches the app the way Android would, following the launcher activity and each activity it
 * starts, then writes the screen reached to a PNG for viewing.
 */
package com.ww.ethiopiantv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would (left out of the normal test run): the manifest's launcher
 * activity, then each activity it starts in turn, with the sample data; writes the screen reached
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-port-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, found through the package manager.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, so any startActivity it
            // makes in those steps is recorded.
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // The condition is never true, so this waits out TestSupport.waitFor's whole period,
            // giving background work time to start the next activity.
            TestSupport.waitFor(() -> false);
            // Null ends the loop; screen is then the last activity started.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Native graphics mode makes draw() produce real pixels in the ARGB bitmap.
        View root = screen.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; screen written to target/screen.png");
    }
}
