/*
 * Runs the whole app under Robolectric on a 360x640dp xhdpi screen with native graphics. It first
 * starts the in-process stub server, then the manifest's launcher activity. It follows every
 * activity the app starts and saves each one as a numbered PNG under the screens folder.
 */
package com.jp.mt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: the stand-in server in-process, then the app from the manifest's launcher under
 * Robolectric, following each screen it opens; a PNG of each lands in target/screens/.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must come first: it sets the API base the launcher calls, so the app sends its requests
        // to the stub server.
        StartSupport.startServer();
        // Uses the screenshot.dir system property, or target when that is unset, with screens
        // under it.
        File dir = new File(System.getProperty("screenshot.dir", "target"), "screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(StartSupport.launcher()).setup().get();
        int screen = 1;
        save(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
        while (true) {
            // Runs the main looper until an activity start is queued. It fails the test if none
            // arrives within 15 seconds.
            Intent next = StartSupport.nextActivity();
            String name = next.getComponent().getClassName();
            // Needs an explicit component in the intent. asSubclass throws if the class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            screen++;
            save(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            // Only peeks, so the queued intent stays for nextActivity on the next pass. The loop
            // ends when nothing more was started.
            if (shadowOf(activity).peekNextStartedActivity() == null) {
                return;
            }
        }
    }

    private static void save(Activity activity, File out) throws Exception {
        // Runs pending main-looper work first so the screen is laid out and drawn with the
        // server's answers.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so the decor view must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen: " + out.getPath());
    }
}
