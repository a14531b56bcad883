/*
 * Walks the start-up chain under Robolectric. Each pass builds the activity named by the last
 * intent and waits up to 2 s for it to start the next. The walk stops at MainActivity, at a null
 * intent, or after 10 activities. After a further 3 s to settle, printTexts walks the decor view
 * tree, and a software draw of that tree is saved as a PNG.
 */
package com.app.jdxsxp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not part of the test run): launches the manifest's launcher
 * activity under Robolectric with the stand-in servers, follows the activities it starts until
 * MainActivity shows, prints the activity and the texts on screen, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // The cap of 10 ends the walk even if activities keep starting one another without
        // reaching MainActivity.
        for (int i = 0; intent != null && i < 10 && !(activity instanceof MainActivity); i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("started: " + cls.getName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs up to 20 rounds of 100 ms. Each sleep gives background work time to post its
            // results, and idle() runs whatever is queued on the main looper.
            for (int wait = 0; wait < 20 && shadowOf(activity).peekNextStartedActivity() == null; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Takes the intent off the queue; null, when nothing was started, ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        for (int wait = 0; wait < 30; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("activity: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
