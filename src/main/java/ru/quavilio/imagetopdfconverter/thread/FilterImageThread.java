/*
 * Applies a named color filter to a bitmap away from the caller and reports the outcome through a
 * Callback. configure stores the bitmap, filter name and callback, then submits. processImage
 * either posts the result bitmap to the handler in a SortRunnable or calls postCompletion when the
 * filter yields nothing. The onStarted, onFailed and onFinished hooks forward to the callback only
 * while it is set, and clearCallback drops it so later hooks do nothing.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;

import app.imaging.ColorFilters;

import tasks.SortRunnable;

import settings.AppSettings;

import cache.ImageCache;

public class FilterImageThread extends AbstractThread {

    public Callback callback;
    public String filterName;

    public Bitmap sourceBitmap;

    public FilterImageThread(Context context, ImageCache executor, AppSettings handler) {
        super(context, executor, handler);
    }

    public interface Callback {
        void onStart();

        void onCompleted(Bitmap bitmap, boolean success);

        void onFinished();
    }

    /**
     * Stores the inputs and queues the task.
     */
    public final void configure(Bitmap sourceBitmap, String filterName, Callback callback) {
        this.sourceBitmap = sourceBitmap;
        this.filterName = filterName;
        this.callback = callback;
        // Submitting comes last so processImage sees all three fields already set.
        submit();
    }

    @Override
    public final void processImage() {
        // With no bitmap configured, it returns without posting a result or calling
        // postCompletion.
        if (sourceBitmap == null) return;

        Context context = contextRef.get();
        // If the context reference has been cleared, nothing is posted at all.
        if (context != null) {
            // A null filter name is treated like "FILTER_ORIGINAL", and the source bitmap is
            // posted unchanged.
            if (filterName == null || filterName.equals("FILTER_ORIGINAL")) {
                postToHandler(new SortRunnable(10, this, sourceBitmap));
            } else {
                Bitmap filteredBitmap = ColorFilters.applyNamedFilter(filterName, sourceBitmap, null);
                if (filteredBitmap != null) {
                    postToHandler(new SortRunnable(10, this, filteredBitmap));
                } else {
                    // A null filter result is reported through postCompletion instead of a bitmap.
                    postCompletion();
                }
            }
        }
    }

    @Override
    public final void clearCallback() {
        callback = null;
    }

    @Override
    public final void onStarted() {
        if (callback != null) callback.onStart();
    }

    @Override
    public final void onFailed() {
        // Failure reaches the callback as onCompleted with a null bitmap and success false.
        if (callback != null) callback.onCompleted(null, false);
    }

    @Override
    public final void onFinished() {
        // The callback releases this task, so a finished task is not kept by the item.
        if (callback != null) callback.onFinished();
    }

}
