package ru.quavilio.imagetopdfconverter;

import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;
import com.yandex.metrica.YandexMetrica;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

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
