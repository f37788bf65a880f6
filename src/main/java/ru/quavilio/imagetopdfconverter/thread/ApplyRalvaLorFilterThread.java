/*
 * Rewrites an image file in place with a named color filter on the background executor. start
 * stores the file, filter name and tune options and submits the job. processImage then decodes the
 * file, builds FilterSettings from the options, applies the filter and writes the result back to
 * the same path as PNG. Success posts a PresenterTaskRunnable to the handler, while each failure
 * path calls postCompletion instead. onStarted shows progress, onFailed hides it, and onFinished
 * hides it and releases the presenter's applyFilterThread.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cache.ImageCache;
import app.dialog.actions.FilterSettings;
import app.imaging.BitmapUtils;
import app.imaging.ColorFilters;
import app.imaging.UiUtils;
import settings.AppSettings;
import app.tasks.PresenterTaskRunnable;
import app.pdf.ui.MainActivityView;

import java.io.FileOutputStream;
import java.io.IOException;

import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public class ApplyRalvaLorFilterThread extends AbstractThread {

    public RalvaLorFile file;
    public String filterType;
    public TuneOptions tuneOptions;
    /**
     * Declared as FilterCallback, but each status method casts it to
     * MainActivityPresenter.ApplyFilterCallback, the type the constructor requires; it becomes
     * null after release.
     */
    public FilterCallback callback;

    public interface FilterCallback {}

    public ApplyRalvaLorFilterThread(Context context, ImageCache executor, AppSettings handler,
                                      MainActivityPresenter.ApplyFilterCallback callback) {
        super(context, executor, handler);
        this.callback = callback;
    }

    @Override
    public final void onFinished() {
        if (callback != null) {
            MainActivityPresenter.ApplyFilterCallback filterCallback = (MainActivityPresenter.ApplyFilterCallback) callback;
            if (filterCallback.presenter.isViewAttached()) {
                MainActivityView view = filterCallback.presenter.view;
                view.hideProgress();
            }

            // release current thread
            if (filterCallback.presenter.applyFilterThread != null) {
                filterCallback.presenter.applyFilterThread.release();
                filterCallback.presenter.applyFilterThread = null;
            }
        }
    }

    @Override
    public final void onFailed() {
        if (callback != null) {
            MainActivityPresenter.ApplyFilterCallback filterCallback = (MainActivityPresenter.ApplyFilterCallback) callback;
            if (filterCallback.presenter.isViewAttached()) {
                MainActivityView view = filterCallback.presenter.view;
                view.hideProgress();
            }
        }
    }

    @Override
    public final void onStarted() {
        if (callback != null) {
            MainActivityPresenter.ApplyFilterCallback filterCallback = (MainActivityPresenter.ApplyFilterCallback) callback;
            if (filterCallback.presenter.isViewAttached()) {
                MainActivityView view = filterCallback.presenter.view;
                view.showProgress();
            }
        }
    }

    @Override
    public final void processImage() {
        // file must have been set by start, otherwise this throws NullPointerException.
        String path = file.getPath();
        boolean failure = true;
        FileOutputStream out = null;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            // retry with a scaled-down decode
            try {
                // Fallback after running out of memory on a full decode: decode again through
                // decodeFileScaled with the screen width and height, and whatever it returns is
                // filtered and saved.
                bitmap = BitmapUtils.decodeFileScaled(path, 0, UiUtils.getScreenWidth(), UiUtils.getScreenHeight(), 1.0f);
            } catch (Exception retryException) {
                retryException.printStackTrace();
                postCompletion();
                return;
            } catch (OutOfMemoryError retryError) {
                postCompletion();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            postCompletion();
            return;
        }

        // BitmapFactory.decodeFile returns null rather than throwing when the file is missing or
        // cannot be decoded.
        if ( bitmap == null ) {
            postCompletion();
            return;
        }

        try {
            Bitmap filteredBitmap = null;
            FilterSettings settings = new FilterSettings();
            // Without tune options the FilterSettings defaults are used.
            if (tuneOptions != null) {
                settings.contrast = tuneOptions.getContrast();
                settings.saturation = tuneOptions.getSaturation();
                settings.brightness = tuneOptions.getBrightness();
            }

            filteredBitmap = ColorFilters.applyNamedFilter(filterType, bitmap, settings);

            // If the filter returns null, the unfiltered bitmap is still written back.
            if ( filteredBitmap != null )
                bitmap = filteredBitmap;

            out = new FileOutputStream(path);
            // The quality argument is ignored for lossless PNG, and the result replaces the file
            // at the same path whatever format it held before. The boolean result of compress is
            // not checked.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            failure = false;
        } catch (Exception e) {
            e.printStackTrace();
            postCompletion();
        } catch (OutOfMemoryError e) {
            postCompletion();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The success runnable is posted only after the stream has been closed in finally.
        if ( !failure )
            postToHandler( new PresenterTaskRunnable( this, 10 ) );
    }

    /**
     * Fields are set before submit, so the background run sees them.
     */
    public final void start(RalvaLorFile file, String filterType, TuneOptions tuneOptions) {
        this.file = file;
        this.filterType = filterType;
        this.tuneOptions = tuneOptions;
        submit();
    }

    @Override
    public final void clearCallback() {
        callback = null;
    }
}
