package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.AppBackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start on this project's host: the backend stand-in on 127.0.0.1, the manifest's Application, then the
 * manifest's launcher activity, as Android would start them. Prints the texts the screen shows and saves a screenshot
 * as target/app-start.png. Not a test of the suite (its name doesn't end in Test); run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppBackendServer server = AppBackendServer.start();
        try {
            System.out.println("Backend stand-in: " + server.url());
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());

            // setPackage limits the query to this app's own activities.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
            // With no launcher, nothing is started or saved; the finally block still stops the
            // server.
            if (launchers.isEmpty()) {
                System.out.println("Launcher: none (the manifest names no MAIN/LAUNCHER activity)");
                return;
            }
            // If the manifest declares several launchers, the first one the query returns is used.
            String name = launchers.get(0).activityInfo.name;
            System.out.println("Launcher: " + name);
            // Naming the class makes the intent explicit; asSubclass throws ClassCastException if
            // the named class is not an Activity.
            launch.setClassName(app, name);
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch);
            // The activity is fetched before setup, so it is still in hand if setup throws part
            // way.
            Activity activity = controller.get();
            try {
                controller.setup();
                // Idling runs the messages that setup posted to the main looper, such as deferred
                // UI updates, before the screen is read.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException stop) {
                // the screen keeps what its code set up before the stop (README "Stops at a hidden string")
                System.out.println("The launcher stopped: " + stop + " at " + stop.getStackTrace()[0]);
            }

            View decor = activity.getWindow().getDecorView();
            System.out.println("Title: " + activity.getTitle());
            System.out.println("Texts shown:");
            printTexts(decor);
            File png = new File("target", "app-start.png");
            saveScreenshot(decor, png);
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk; a view that is not VISIBLE cuts off its whole subtree. A TextView with
     * empty text prints its hint in parentheses instead, and one with neither prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                System.out.println("  (" + textView.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void saveScreenshot(View decor, File png) throws Exception {
        // A decor that was never laid out has zero size, so a 1080 by 1920 portrait frame is used
        // instead.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        // The EXACTLY specs force the decor to the fallback size, and layout gives its children
        // positions so draw has something to paint.
        if (decor.getWidth() == 0) { // a screen that stopped before it was shown is laid out here
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        // ARGB_8888 takes 4 bytes a pixel: 1080 × 1920 × 4 is about 8.3 MB for the fallback frame.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates target if it does not exist; the boolean result is ignored, so an existing
        // directory is fine.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
