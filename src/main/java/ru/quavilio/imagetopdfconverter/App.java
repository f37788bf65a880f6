package ru.quavilio.imagetopdfconverter;

import android.app.Application;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import app.log.EventLog;

import settings.AppSettings;

import ru.quavilio.smartcropperlib.SmartCropper;

import config.AppConfig;

import cache.ImageCache;

/**
 * Static fields give process-wide access to the application, the executor and the main handler.
 */
public class App extends Application {
    public static App instance;
    public final static ImageCache executor = new ImageCache();

    public final static AppSettings handler = new AppSettings();

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned first, so anything started below that reads App.instance finds it set.
        App.instance = this;
        // CameraX reads its configuration from the manifest it is not merged into, so it is set
        // here, before the camera screen asks for the provider.
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig());

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        // Singletons are created only when absent, so an existing instance is kept.
        if (AppConfig.instance == null) {
            AppConfig.instance = new AppConfig(this);
        }
        if (EventLog.instance == null) {
            EventLog.instance = new EventLog();
        }
        // Logging follows the config flag, so AppConfig must already exist at this point.
        EventLog.getInstance().enabled = AppConfig.getInstance().debugLogger;
        SmartCropper.buildImageDetector(this);
    }
}
