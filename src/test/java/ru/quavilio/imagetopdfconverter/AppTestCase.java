package ru.quavilio.imagetopdfconverter;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.yandex.metrica.YandexMetrica;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.billing.BillingManager;
import app.dialog.actions.ButtonClickAnimator;
import app.dialog.actions.ProjectIdCounter;
import app.log.EventLog;
import config.AppConfig;
import host.AppStart;
import host.ShadowPdfDocument;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

/** Base of the tests that run the app from its start, as a person uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public abstract class AppTestCase {
    protected static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, WHITE = Color.WHITE;
    protected MainActivity activity;

    /**
     * A process creates App once; Robolectric creates one per test in the same class loader, and App
     * keeps singletons that already exist. Each test starts from fresh ones, as a new install does.
     */
    @Before
    public void freshProcessState() {
        AppConfig.instance = new AppConfig(RuntimeEnvironment.getApplication());
        EventLog.instance = new EventLog();
        ProjectIdCounter.instance = null;
        BillingClient.clearTestPurchases();
        YandexMetrica.clearReportedEvents();
        // The billing manager and the click animator are process singletons: a new install has none.
        // FileProvider keeps the folders of the first app it served; each test's app has its own.
        BillingManager.instance = null;
        ButtonClickAnimator.instance = null;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** A back camera as the device reports it (CameraX reads these through camera2). */
    protected static void backCamera(boolean flashUnit) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flashUnit);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        int[] formats = {0x21, 0x22, 0x23}; // HAL formats: JPEG (blob), private, YUV 420
        StreamConfiguration[] sizes = new StreamConfiguration[formats.length * 2];
        StreamConfigurationDuration[] durations = new StreamConfigurationDuration[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            int format = formats[i / 2], width = i % 2 == 0 ? 640 : 320, height = width * 3 / 4;
            sizes[i] = new StreamConfiguration(format, width, height, false);
            durations[i] = new StreamConfigurationDuration(format, width, height, 33_333_333L);
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(sizes, durations,
                new StreamConfigurationDuration[0], null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, true));
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", characteristics);
    }

    /** Launches the app through its launcher intent, with App created. */
    protected MainActivity launch() {
        activity = AppStart.launch();
        return activity;
    }

    protected MainActivityPresenter presenter() {
        return (MainActivityPresenter) activity.presenter;
    }

    protected String screen() {
        return AppStart.screen(activity);
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets animations (panels, button presses) run their course. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A person taps only what is shown and enabled; the tap's animation and what it posts run. */
    protected static void press(View view) {
        assertTrue("not shown", view.isShown());
        assertTrue("disabled", view.isEnabled());
        assertTrue("nothing answers the tap", view.performClick());
        idle();
        settle();
    }

    /**
     * Lets the main looper run, its clock going on, until the condition holds; the app's worker
     * threads get time between the checks.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The rows a list shows once laid out in the screen's 320x470 window. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The text a text view shows. */
    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The colour in the middle of what an image view shows once its picture has loaded. */
    protected static int color(ImageView image) throws InterruptedException {
        waitFor(() -> bitmap(image) != null);
        Bitmap bitmap = bitmap(image);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The bitmap an image view shows; null while it shows none. */
    protected static Bitmap bitmap(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable drawable ? drawable.getBitmap() : null;
    }

    /** The dialog the app showed last, which shows. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * Puts a picture of one colour into the device's media store as the camera or a download leaves
     * it there: a PNG or a JPEG by its name, under Pictures/folder/. Colour 0 writes a file that is
     * no picture.
     */
    protected static Uri galleryImage(String folder, String name, long modifiedSeconds, int color, int width, int height)
            throws Exception {
        boolean png = name.endsWith(".png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + folder + "/");
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modifiedSeconds);
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (color == 0) {
                out.write("not an image".getBytes());
            } else {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        return uri;
    }

    /** A touch event of the given action at (x, y) of the view, as a finger makes it now. */
    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down at (x0, y0), moved in steps to (x1, y1) and lifted. */
    protected static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    /** Presses a row of a list long, drags it by dx, dy pixels across the list and lets go. */
    protected static void longPressDrag(RecyclerView list, View row, float dx, float dy) {
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 10; step++) {
            rows(list);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 10f, y + dy * step / 10f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /** Answers the app's last permission request the way the person does in the system dialog. */
    protected void answerPermission(boolean grant) {
        String permission = shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{permission}, new int[]{grant ? PERMISSION_GRANTED : PERMISSION_DENIED});
        idle();
    }

    /** On image selection: allows the media access if asked, selects the first count images and imports them. */
    protected void importFromSelection(int count) throws InterruptedException {
        if (shadowOf(activity).getLastRequestedPermission() != null) answerPermission(true);
        RecyclerView grid = activity.imageSelectionBinding.imagesList;
        waitFor(() -> grid.getAdapter().getItemCount() > count);
        for (int i = 1; i <= count; i++) press(rows(grid).get(i).findViewById(R.id.cardImage));
        press(activity.imageSelectionBinding.nextButton);
        waitFor(() -> screen().equals("image editor"));
    }

    /** A new process: the app reads its saved state again and starts. */
    protected void restart() {
        AppConfig.instance = new AppConfig(RuntimeEnvironment.getApplication());
        ButtonClickAnimator.instance = null;
        BillingManager.instance = null;
        launch();
    }

    /**
     * The app's activity is closed as a device closes it, so work it left running finds its view
     * gone; App.onCreate configures CameraX, which a process does once: each test's App does it again.
     */
    @After
    public void closeTheApp() throws Exception {
        if (activity != null && AppStart.controller != null && AppStart.controller.get() == activity) {
            Lifecycle.State state = activity.getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) AppStart.controller.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) AppStart.controller.stop();
            if (state.isAtLeast(Lifecycle.State.CREATED)) AppStart.controller.destroy();
        }
        ProcessCameraProvider.shutdown().get();
    }
}
