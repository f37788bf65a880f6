/*
 * Stamps an overlay bitmap onto an image file and saves the result over the same file as a PNG.
 * configure stores the file and overlay and calls submit. processImage then decodes the file,
 * draws the overlay stretched across the whole image and writes it back. The start, finish and
 * failure hooks show or hide progress through the TextApplyCallback in listener, and the finish
 * hook also releases and clears the presenter's applyTextThread.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;

import app.imaging.BitmapUtils;
import app.imaging.UiUtils;
import settings.AppSettings;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.TextApplyCallback;

import cache.ImageCache;

public class ApplyRalvaLorTextThread extends AbstractThread {

    public interface TextListener {}

    public Bitmap overlay;
    public RalvaLorFile file;
    public TextListener listener;

    public ApplyRalvaLorTextThread(Context context, ImageCache executor,
                                    AppSettings handler,
                                    TextApplyCallback listener) {
        super(context, executor, handler);
        this.listener = listener;
    }

    @Override
    public final void onFinished() {
        if (listener != null) {
            TextApplyCallback callback = (TextApplyCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.hideProgress();
            }
            if (callback.presenter.applyTextThread != null) {
                callback.presenter.applyTextThread.release();
                callback.presenter.applyTextThread = null;
            }
        }
    }

    @Override
    public final void onFailed() {
        if (listener != null) {
            TextApplyCallback callback = (TextApplyCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.hideProgress();
            }
        }
    }

    @Override
    public final void onStarted() {
        if (listener != null) {
            TextApplyCallback callback = (TextApplyCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.showProgress();
            }
        }
    }

    @Override
    public final void processImage(){
        boolean completed = false;
        final String path = file.getPath();
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        try {
            try {
                final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inScaled = false;
                // inMutable is needed because the canvas below draws straight into the decoded
                // bitmap, and Canvas rejects an immutable one; inScaled false keeps the file's
                // pixel size.
                decodeOptions.inMutable = true;
                bitmap = BitmapFactory.decodeFile(path, decodeOptions);
            } catch (OutOfMemoryError e) {
                // retry with a bitmap scaled down to the screen size
                bitmap = BitmapUtils.decodeFileScaled(path, 0, UiUtils.getScreenWidth(), UiUtils.getScreenHeight(),1.0f);
            }

            if(bitmap == null) {
                postCompletion();
                return;
            }

            // src covers the whole overlay and dst the whole image, so each axis is stretched on
            // its own: a 1080x1920 overlay on a 3000x4000 photo is scaled about 2.78 times across
            // and 2.08 times down. A null overlay throws here, and the generic catch handles it.
            Rect src = new Rect(0, 0, overlay.getWidth(), overlay.getHeight());
            Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(overlay, src, dst, new Paint());
            // The stream is opened only after decoding, because opening it truncates the source
            // file. The output is PNG whatever the file's extension.
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        }catch (OutOfMemoryError e) {
            postCompletion();
            completed = true;
        }catch (Exception e) {
            e.printStackTrace();
            postCompletion();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if(!completed) {
            postToHandler(new ThreadCallbackRunnable(this, 1));
        }
    }

    /**
     * processImage reads both fields, so they are set before submit. The overlay is kept by
     * reference, not copied.
     */
    public final void configure(RalvaLorFile file, Bitmap overlay) {
        this.file = file;
        this.overlay = overlay;
        submit();
    }

    @Override
    public final void clearCallback() {
        this.listener = null;
    }
}
