/*
 * Base for background image jobs. Subclasses implement the work and the status callbacks. submit
 * hands a ThreadActionRunnable to the backgroundExecutor of the given ImageCache, and results are
 * posted back through the AppSettings handler. Each job observes the context's lifecycle and
 * releases itself on destroy.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

import cache.ImageCache;
import settings.AppSettings;

abstract class AbstractThread implements DefaultLifecycleObserver {

    public final WeakReference<Context> contextRef;
    public final ImageCache executor;
    public final AppSettings handler;

    public AbstractThread(Context context, ImageCache executor, AppSettings handler) {
        this.contextRef = new WeakReference<>(context);
        this.executor = executor;
        this.handler = handler;

        // The context must be a LifecycleOwner, otherwise this cast throws ClassCastException.
        LifecycleOwner owner = (LifecycleOwner) context;
        owner.getLifecycle().addObserver(this);
    }

    public abstract void processImage();
    public abstract void onFinished();
    public abstract void onStarted();
    public abstract void onFailed();
    public abstract void clearCallback();

    /**
     * Drops the context reference and the subclass callback; also run from onDestroy.
     */
    public void release() {
        contextRef.clear();
        clearCallback();
    }

    public void submit() {
        executor.backgroundExecutor.execute(new ThreadActionRunnable(this, 0));
    }

    public final void postCompletion() {
        handler.post(new CopyToastRunnable(this, 0));
    }

    public final void postToHandler(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        release();
    }
}
