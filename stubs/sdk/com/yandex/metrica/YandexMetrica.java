// Stand-in for the AppMetrica analytics SDK's com.yandex.metrica.YandexMetrica. The real SDK cannot
// activate with the app's placeholder API key ("YOUR_APPMETRICA_API_KEY") and sends its reports to
// a remote server; this stand-in keeps every reported event in memory, in order, and logs it
// (tag "AppMetrica"). Tests read them with YandexMetrica.getReportedEvents() and empty the list
// with YandexMetrica.clearReportedEvents(). Activity auto tracking logs the sessions
// (activity resumed / paused).
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class YandexMetrica {
    private static final String TAG = "AppMetrica";
    private static final List<String> reportedEvents = new ArrayList<>();
    private static String apiKey;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        apiKey = config.apiKey;
        Log.i(TAG, "Activated for " + context.getPackageName());
    }

    public static void enableActivityAutoTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i(TAG, "Session resumed: " + activity.getLocalClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i(TAG, "Session paused: " + activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Events reported before activate are kept too. */
    public static void reportEvent(String eventName) {
        synchronized (reportedEvents) {
            reportedEvents.add(eventName);
        }
        Log.i(TAG, "Event: " + eventName + (apiKey == null ? " (not activated yet)" : ""));
    }

    /** Test hook: the events reported so far, oldest first. */
    public static List<String> getReportedEvents() {
        synchronized (reportedEvents) {
            return new ArrayList<>(reportedEvents);
        }
    }

    /** Test hook: forgets the events reported so far. */
    public static void clearReportedEvents() {
        synchronized (reportedEvents) {
            reportedEvents.clear();
        }
    }
}
