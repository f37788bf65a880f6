/*
 * Decodes a thumbnail from either a content Uri or a file path, with an optional ImageSource used
 * as a bitmap cache. Cache keys are the Uri string or the path. loadFromUri and loadFromPath each
 * set one source and null the other before submitting, so processImage takes one branch. A cached
 * or newly decoded bitmap is posted in a SortRunnable, and a failed decode calls postCompletion.
 * The hooks forward to the Callback while it is set.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.imaging.BitmapUtils;
import app.imaging.UiUtils;

import tasks.SortRunnable;

import app.image.ImageSource;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

import cache.ImageCache;

import settings.AppSettings;

public class LoadCacheImageThread extends AbstractThread {

    public Callback callback;
    public Uri uri;
    public ImageSource cache;
    public String path;

    public LoadCacheImageThread(Context context, ImageCache executor, AppSettings handler) {
        super(context, executor, handler);
    }

    public interface Callback {
        void onStart();

        void onLoaded(Bitmap bitmap);

        void onFinished();

        void onError();
    }

    public final void loadFromUri(Uri uri, ImageSource cache, Callback callback) {
        this.callback = callback;
        this.uri = uri;
        // path is nulled so a path from an earlier load on this object doesn't override the Uri
        // branch.
        path = null;
        this.cache = cache;
        submit();
    }

    /**
     * The presenter's CacheImageCallback is stored in the Callback field, so it must implement
     * Callback.
     */
    public final void loadFromPath(String path, ImageSource cache, MainActivityPresenter.CacheImageCallback callback) {
        this.callback = callback;
        uri = null;
        this.path = path;
        this.cache = cache;
        submit();
    }

    @Override
    public final void processImage() {
        Context context = contextRef.get();
        // The requested size is a sixth of the screen; a 1080x2400 screen gives 180x400.
        int reqWidth = UiUtils.getScreenWidth() / 6;
        int reqHeight = UiUtils.getScreenHeight() / 6;

        // If neither uri nor path is set, nothing is posted and postCompletion is not called.
        if (uri != null) {
            Bitmap bitmap = null;
            if (cache != null) {
                String cacheKey = uri.toString();
                Bitmap bmp = cache.get(cacheKey);
                if (bmp == null) {
                    bmp = BitmapUtils.decodeSampledUri(context, uri, 0, reqWidth, reqHeight);
                    if (bmp != null) {
                        // The cache is checked again before storing, so an entry that appeared
                        // during the decode is kept, not replaced.
                        if (cache.get(cacheKey) == null) cache.put(cacheKey, bmp);
                        bitmap = bmp;
                    }
                } else bitmap = bmp;
            } else {
                // With no cache, every load decodes again.
                bitmap = BitmapUtils.decodeSampledUri(context, uri, 0, reqWidth, reqHeight);
            }

            if (bitmap != null) postToHandler(new SortRunnable(11, this, bitmap));
            else postCompletion();
        } else if (path != null) {
            Bitmap bitmap = null;
            if (cache != null) {
                Bitmap bmp = cache.get(path);
                if (bmp == null) {
                    bmp = BitmapUtils.decodeSampledFile(0, reqWidth, path, reqHeight);
                    if (bmp != null) {
                        // The same re-check applies: an existing entry under this path is not
                        // overwritten.
                        if (cache.get(path) == null) cache.put(path, bmp);
                        bitmap = bmp;
                    }
                } else bitmap = bmp;
            } else {
                bitmap = BitmapUtils.decodeSampledFile(0, reqWidth, path, reqHeight);
            }

            if (bitmap != null) postToHandler(new SortRunnable(11, this, bitmap));
            else postCompletion();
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
        // Finishing is reported to the callback as onFinished.
        if (callback != null) callback.onFinished();
    }

}
