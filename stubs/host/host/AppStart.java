// Host part of the start command (README, "Start the app"): Robolectric is this project's Android host.
// It launches MainActivity through the package's launcher intent with App created, as a device does,
// prints which screen shows and writes a PNG of the window to target/start.png.
// Run: mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class AppStart {
    static final String[] SCREENS = {"projects list", "image selection", "image editor", "project details",
            "convert result", "welcome", "pro purchase", "camera", "image cropper", "settings",
            "PDF page editor", "PDF viewer"};

    /** The controller of the activity launch() started last. */
    public static ActivityController<MainActivity> controller;

    /** Launches the app's launcher activity as a device does and lets its start-up run. */
    public static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The name of the screen the presenter shows. */
    public static String screen(MainActivity activity) {
        int position = ((MainActivityPresenter) activity.presenter).currentScreen;
        return position >= 0 && position < SCREENS.length ? SCREENS[position] : "none (" + position + ")";
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        File png = new File("target", "start.png");
        screenshot(activity, png);
        System.out.println("Screen showing: " + screen(activity));
        System.out.println("Window written to " + png.getAbsolutePath());
    }
}
