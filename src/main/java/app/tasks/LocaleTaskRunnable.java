package app.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ShowAdListener;

import async.ObservableFuture;
import compat.ApiLevel;
import compat.Locales;
import compat.PlatformLocales;
import device.DeviceController;
import futures.CallbackFuture;
import pipeline.Processor;
import render.Binding;
import render.Node;
import ui.MainView;
import work.Job;

/**
 * Runs one of several unrelated tasks chosen by kind. The payload must be the type that kind casts
 * it to, or run throws ClassCastException. Any kind above 6 is handled as an ad listener.
 */
public final class LocaleTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public LocaleTaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.payload;
                ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                // 1 = component explicitly enabled, i.e. the stored locales were already synced
                if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                    // Stores the context in AppDelegate before any of the locale lookups below.
                    AppDelegate.appContext = context;
                    Locales locales;
                    if (ApiLevel.hasLocaleManager()) {
                        Object localeManager = AppDelegate.getLocaleManager();
                        if (localeManager != null) {
                            LocaleList localeList = AppDelegate.LocaleManagerApi.getApplicationLocales(localeManager);
                            locales = new Locales(new PlatformLocales(localeList));
                        } else {
                            locales = Locales.EMPTY;
                        }
                    } else {
                        locales = AppDelegate.requestedLocales;
                        if (locales == null) {
                            locales = Locales.EMPTY;
                        }
                    }
                    // Stored locales are restored only when no app locales are currently set, so a
                    // locale already chosen through the platform is kept.
                    if (locales.impl.isEmpty()) {
                        Locales storedLocales = Locales.forLanguageTags(LocaleStorage.readStoredLocales(context));
                        Objects.requireNonNull(storedLocales);
                        if (ApiLevel.hasLocaleManager()) {
                            Object localeManager = AppDelegate.getLocaleManager();
                            if (localeManager != null) {
                                AppDelegate.LocaleManagerApi.setApplicationLocales(localeManager, AppDelegate.LocaleListApi.forLanguageTags(storedLocales.impl.toLanguageTags()));
                            }
                        } else if (!storedLocales.equals(AppDelegate.requestedLocales)) {
                            // Held while walking the delegate list so the list and
                            // requestedLocales change together. Cleared weak references are
                            // skipped.
                            synchronized (AppDelegate.lock) {
                                AppDelegate.requestedLocales = storedLocales;
                                Iterator<WeakReference<AppDelegate>> iterator = AppDelegate.activeDelegates.iterator();
                                while (iterator.hasNext()) {
                                    AppDelegate delegate = iterator.next().get();
                                    if (delegate != null) {
                                        delegate.applyLocales();
                                    }
                                }
                            }
                        }
                    }
                    // Enabled even when nothing was restored, so later launches skip the whole
                    // sync. The flag value 1 is DONT_KILL_APP, so the process keeps running.
                    context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                }
                // Set on both paths, including when the component was already enabled.
                AppDelegate.localesSynced = true;
                return;
            case 1:
                DeviceController.StateCallback.RetryTask retryTask = (DeviceController.StateCallback.RetryTask) this.payload;
                // A cancelled retry does nothing.
                if (!retryTask.cancelled) {
                    androidx.activity.m_2.g(null, retryTask.this$1.this$0.state == 6);
                    if (retryTask.this$1.canRetryNow()) {
                        retryTask.this$1.this$0.tryOpen(true);
                        return;
                    } else {
                        retryTask.this$1.this$0.scheduleOpen(true);
                        return;
                    }
                }
                return;
            case 2:
                ((CallbackFuture.Resolver) this.payload).resolve(null);
                return;
            case 3:
                Future future = (ObservableFuture) this.payload;
                future.cancel(true);
                return;
            case 4:
                Processor processor = (Processor) this.payload;
                processor.release();
                return;
            case 5:
                ((Job) this.payload).execute();
                return;
            case 6:
                Node node = (Node) this.payload;
                Binding binding = node.pending;
                if (binding != null) {
                    new AtomicReference<>();
                    synchronized (binding.lock) {
                    }
                    node.pending = null;
                }
                return;
            // Runs the ad finish on the UI thread as PresenterTaskRunnable kind 9, which checks
            // the view again there.
            default:
                ShowAdListener showAdListener = (ShowAdListener) this.payload;
                if (showAdListener.this$0.hasView()) {
                    ((MainView) showAdListener.this$0.view).getHostActivity().runOnUiThread(new PresenterTaskRunnable(showAdListener, 9));
                    return;
                }
                return;
        }
    }
}
