/*
 * Queries the MediaStore image collection, most recently modified first, and posts each row as an
 * Image to the handler one at a time. On Android Q and later it uses the external volume URI;
 * earlier versions use EXTERNAL_CONTENT_URI. The scan stops early when the context reference
 * clears. onStarted may show an image-selection hint on the presenter's view. onFinished releases
 * the presenter's reference to this task, and onFailed does nothing.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import config.AppConfig;
import tasks.SortRunnable;

import app.imaging.MediaImages;
import media.ImageProjection;
import app.pdf.ui.MainActivityView;

import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

import cache.ImageCache;

import settings.AppSettings;

public class GetImagesThread extends AbstractThread {

    public Callback callback;

    public GetImagesThread(Context context, ImageCache executor, AppSettings handler, MainActivityPresenter.GetImagesCallback callback) {
        super(context, executor, handler);
        this.callback = callback;
    }

    public interface Callback {
    }

    @Override
    public final void processImage() {
        Uri collection;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        // With no context, the query is not made and nothing is posted.
        if (contextRef.get() != null) {
            ContentResolver resolver = contextRef.get().getContentResolver();
            // try-with-resources closes the cursor. Any exception, including one from a null
            // cursor, is logged and ends the scan.
            try (Cursor cursor = resolver.query(collection, ImageProjection.PROJECTION, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                // The context is rechecked on every row, so the scan stops as soon as it is gone.
                while (cursor.moveToNext() && contextRef.get() != null) {
                    Image image = MediaImages.imageFromCursor(contextRef.get(), cursor);
                    // Rows that imageFromCursor turns into null are skipped.
                    if (image != null) {
                        // One SortRunnable per image, so results arrive while the scan is still
                        // running.
                        postToHandler(new SortRunnable(8, this, image));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void clearCallback() {
        callback = null;
    }

    @Override
    public final void onStarted() {
        if (callback != null) {
            // The callback is cast to the presenter's GetImagesCallback, the type the constructor
            // accepts, to reach the presenter.
            MainActivityPresenter.GetImagesCallback imagesCallback = (MainActivityPresenter.GetImagesCallback) callback;
            MainActivityPresenter presenter = imagesCallback.presenter;
            // Shows the image-selection hint only while a view is attached and the hint is on.
            if (presenter.isViewAttached() && AppConfig.getInstance().showImageSelectionHint) {
                MainActivityView view = presenter.view;
                view.showImageSelectionHint();
            }
        }
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void onFinished() {
        if (callback != null) {
            MainActivityPresenter.GetImagesCallback imagesCallback = (MainActivityPresenter.GetImagesCallback) callback;
            // The hint shown at the start stays until it is tapped. The presenter's reference to
            // this task is released and cleared.
            if (imagesCallback.presenter.imagesThread != null) {
                imagesCallback.presenter.imagesThread.release();
                imagesCallback.presenter.imagesThread = null;
            }
        }
    }

}
