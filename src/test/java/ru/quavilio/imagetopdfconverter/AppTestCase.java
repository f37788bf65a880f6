package ru.quavilio.imagetopdfconverter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;
import com.yandex.metrica.YandexMetrica;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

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
