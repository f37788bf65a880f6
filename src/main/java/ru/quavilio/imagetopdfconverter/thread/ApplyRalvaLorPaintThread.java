/*
 * Burns an overlay bitmap into an image file on the background executor. start stores the file and
 * overlay and submits the job. processImage decodes the file as a mutable bitmap, draws the
 * overlay stretched over its whole area, and writes the result back to the same path as PNG.
 * Success posts a ThreadCallbackRunnable to the handler, while each failure path calls
 * postCompletion instead. The status methods match those of the filter job, with onFinished
 * releasing the presenter's paintThread.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cache.ImageCache;
import app.imaging.BitmapUtils;
import app.imaging.UiUtils;
import settings.AppSettings;
import app.pdf.ui.MainActivityView;

import java.io.FileOutputStream;
import java.io.IOException;

import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public class ApplyRalvaLorPaintThread extends AbstractThread {

    public RalvaLorFile file;
    public Bitmap overlay;
    /**
     * Declared as PaintCallback, but each status method casts it to
     * MainActivityPresenter.ApplyPaintCallback, the type the constructor requires; it becomes null
     * after release.
     */
    public PaintCallback callback;

    public interface PaintCallback {}

    public ApplyRalvaLorPaintThread(Context context, ImageCache executor, AppSettings handler,
                                     MainActivityPresenter.ApplyPaintCallback callback) {
        super(context, executor, handler);
        this.callback = callback;
    }

    @Override
    public final void onFinished() {
        if (callback != null) {
            MainActivityPresenter.ApplyPaintCallback paintCallback = (MainActivityPresenter.ApplyPaintCallback) callback;
            if (paintCallback.presenter.isViewAttached()) {
                MainActivityView view = paintCallback.presenter.view;
                view.hideProgress();
            }

            // release current thread
            if (paintCallback.presenter.paintThread != null) {
                paintCallback.presenter.paintThread.release();
                paintCallback.presenter.paintThread = null;
            }
        }
    }

    @Override
    public final void onFailed() {
        if (callback != null) {
            MainActivityPresenter.ApplyPaintCallback paintCallback = (MainActivityPresenter.ApplyPaintCallback) callback;
            if (paintCallback.presenter.isViewAttached()) {
                MainActivityView view = paintCallback.presenter.view;
                view.hideProgress();
            }
        }
    }

    @Override
    public final void onStarted() {
        if (callback != null) {
            MainActivityPresenter.ApplyPaintCallback paintCallback = (MainActivityPresenter.ApplyPaintCallback) callback;
            if (paintCallback.presenter.isViewAttached()) {
                MainActivityView view = paintCallback.presenter.view;
                view.showProgress();
            }
        }
    }

    @Override
    public final void processImage() {
        String path = file.getPath();
        boolean failure = true;
        FileOutputStream out = null;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A Canvas can only draw into a mutable bitmap, hence inMutable; turning inScaled off
            // keeps the decoded size free of density scaling.
            options.inScaled = false;
            options.inMutable = true;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // retry with a scaled-down decode
            try {
                // Fallback after running out of memory on a full decode: decode again through
                // decodeFileScaled with the screen width and height.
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

        // A null decode result means the file is missing or not an image.
        if ( bitmap == null ) {
            postCompletion();
            return;
        }

        try {
            // The whole overlay is mapped onto the whole image, scaling each axis independently.
            // For example, a 1080x1920 overlay on a 2160x3840 image is scaled 2x both ways, and
            // differing aspect ratios distort it. overlay must be non-null.
            Rect sourceRect = new Rect( 0, 0, overlay.getWidth(), overlay.getHeight() );
            Rect destRect = new Rect( 0, 0, bitmap.getWidth(), bitmap.getHeight() );
            Canvas canvas = new Canvas( bitmap );
            canvas.drawBitmap( overlay, sourceRect, destRect, new Paint() );
            out = new FileOutputStream(path);
            // The quality argument is ignored for PNG, and the result replaces the file at the
            // same path.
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

        // Posted only after the stream has been closed, and only when compress returned without an
        // exception.
        if ( !failure )
            postToHandler( new ThreadCallbackRunnable( this, 2 ) );
    }

    /**
     * Fields are set before submit, so the background run sees them.
     */
    public final void start(RalvaLorFile file, Bitmap overlay) {
        this.file = file;
        this.overlay = overlay;
        submit();
    }

    @Override
    public final void clearCallback() {
        callback = null;
    }
}
