package ru.quavilio.imagetopdfconverter;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import eventlog.EventLog;

import settings.AppSettings;

import ru.quavilio.smartcropperlib.SmartCropper;

import config.AppConfig;

import cache.ImageCache;

/**
 * Static fields give process-wide access to the application, the image cache and the settings.
 */
public class App extends Application {
    public static App instance;
    public final static ImageCache sharedState = new ImageCache();

    public final static AppSettings appLogger = new AppSettings();

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned first, so anything started below that reads App.instance finds it set.
        App.instance = this;

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        // Singletons are created only when absent, so an existing instance is kept.
        if (AppConfig.instance == null) {
            AppConfig.instance = new AppConfig();
        }
        if (EventLog.instance == null) {
            EventLog.instance = new EventLog();
        }
        EventLog.getInstance();
        // Logging follows the config flag, so AppConfig must already exist at this point.
        EventLog.getInstance().enabled = AppConfig.getInstance().loggingEnabled;
        SmartCropper.buildImageDetector(this);
    }
}
