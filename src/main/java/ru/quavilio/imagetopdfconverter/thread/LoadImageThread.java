/*
 * Decodes an image at a requested size from a Uri or a file path, optionally rotated and
 * color-filtered, and posts the bitmap. loadFromUri resets rotation to 0 and the filter name to
 * null, so only path loads are rotated or filtered. If the filter returns null, the unfiltered
 * decode is posted instead. If decoding fails, postCompletion is called. The hooks forward to the
 * Callback while it is set.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.imaging.BitmapUtils;
import app.imaging.ColorFilters;

import tasks.SortRunnable;

import settings.AppSettings;

import cache.ImageCache;

public class LoadImageThread extends AbstractThread {

    public Callback callback;
    public Uri uri;
    public int rotation;
    public int width, height;
    public String path;
    public String filterName;

    public LoadImageThread(Context context, ImageCache executor, AppSettings handler) {
        super(context, executor, handler);
    }

    public interface Callback {
        void onStart();

        void onLoaded(Bitmap bitmap);

        void onFinished();

        void onError();
    }

    public final void loadFromUri(Uri uri, int width, int height, Callback callback) {
        this.callback = callback;
        this.uri = uri;
        path = null;
        this.width = width;
        this.height = height;
        rotation = 0;
        // Rotation and filter are cleared so values from an earlier loadFromPath on this object
        // don't carry over.
        filterName = null;
        submit();
    }

    public final void loadFromPath(String path, String filterName, int rotation, int width, int height, Callback callback) {
        this.callback = callback;
        // uri is nulled because processImage checks uri before path.
        uri = null;
        this.path = path;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.filterName = filterName;
        submit();
    }

    @Override
    public final void processImage() {
        Context context = contextRef.get();
        // If the context reference has been cleared, nothing is posted and postCompletion is not
        // called.
        if (context != null) {
            Bitmap bitmap = null;

            if (uri != null) {
                // For Uri loads, rotation is always 0 here, as set by loadFromUri.
                bitmap = BitmapUtils.decodeSampledUri(context, uri, rotation, width, height);
            } else if (path != null) {
                bitmap = BitmapUtils.decodeSampledFile(rotation, width, path, height);
            }

            if (bitmap != null) {
                if (filterName != null) {
                    Bitmap filteredBitmap = ColorFilters.applyNamedFilter(filterName, bitmap, null);
                    if (filteredBitmap != null) {
                        postToHandler(new SortRunnable(12, this, filteredBitmap));
                    } else {
                        // A failed filter falls back to posting the decoded bitmap rather than
                        // reporting failure.
                        postToHandler(new SortRunnable(12, this, bitmap));
                    }
                } else {
                    postToHandler(new SortRunnable(12, this, bitmap));
                }
            } else {
                // Reached when decoding returns null or when neither source is set.
                postCompletion();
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
        if (callback != null) callback.onError();
    }

    @Override
    public final void onFinished() {
        if (callback != null) callback.onFinished();
    }

}
