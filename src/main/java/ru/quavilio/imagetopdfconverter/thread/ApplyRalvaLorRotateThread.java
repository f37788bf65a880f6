/*
 * Rotates and optionally mirrors an image file in place as a background task. configure stores the
 * file, bounds, angle and mirror flag and then calls submit. processImage then decodes the file,
 * flips it left to right if asked, draws it centered and rotated onto a new canvas the size of the
 * bounds, and overwrites the same path with a PNG. onStarted, onFinished and onFailed show or hide
 * the presenter's progress through the RotateApplyCallback in listener. onFinished also releases
 * and clears the presenter's rotateThread.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.FileOutputStream;
import java.io.IOException;

import app.imaging.BitmapUtils;
import app.imaging.UiUtils;
import settings.AppSettings;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.RotateApplyCallback;

import cache.ImageCache;

public class ApplyRalvaLorRotateThread extends AbstractThread {

    public interface RotateListener {}

    public RalvaLorFile file;
    public int rotation;
    public RectF bounds;
    public boolean mirror;
    public RotateListener listener;

    public ApplyRalvaLorRotateThread(Context context, ImageCache executor,
                                      AppSettings handler,
                                      RotateApplyCallback listener) {
        super(context, executor, handler);
        this.listener = listener;
    }

    @Override
    public final void onFinished() {
        if (listener != null) {
            RotateApplyCallback callback = (RotateApplyCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.hideProgress();
            }
            if (callback.presenter.rotateThread != null) {
                callback.presenter.rotateThread.release();
                callback.presenter.rotateThread = null;
            }
        }
    }

    @Override
    public final void onFailed() {
        if (listener != null) {
            RotateApplyCallback callback = (RotateApplyCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.hideProgress();
            }
        }
    }

    @Override
    public final void onStarted() {
        if (listener != null) {
            RotateApplyCallback callback = (RotateApplyCallback) listener;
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
                // inScaled false keeps the file's own pixel size rather than density-scaling it,
                // so the result has the source dimensions unless the screen-sized fallback below
                // was needed.
                decodeOptions.inScaled = false;
                decodeOptions.inMutable = true;
                bitmap = BitmapFactory.decodeFile(path, decodeOptions);
            } catch (OutOfMemoryError e) {
                // retry with a bitmap scaled down to the screen size
                bitmap = BitmapUtils.decodeFileScaled(path, 0, UiUtils.getScreenWidth(), UiUtils.getScreenHeight(),1.0f);
            }

            // decodeFile returns null for a file it cannot read as an image; the method then calls
            // postCompletion and returns, leaving the file as it was.
            if(bitmap == null) {
                postCompletion();
                return;
            }

            if (mirror) {
                Matrix matrix = new Matrix();
                matrix.postScale(-1, 1, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);

            }
            // The casts drop fractions, so 299.7 by 400.2 bounds give a 299 by 400 canvas; a side
            // below 1 makes createBitmap throw, and the generic catch handles that.
            final int canvasWidth = (int) bounds.width();
            final int canvasHeight = (int) bounds.height();

            Bitmap canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);

            // The image's center is placed on the canvas center before the rotation. For a 400x300
            // image in 300x400 bounds, the halves are 200 and 150, the center is (150, 200) and
            // dst is (-50, 50, 350, 350); rotating 90 degrees about that center covers exactly
            // 0..300 by 0..400. The halves are rounded down, so an odd size sits half a pixel off
            // center.
            final int halfBitmapWidth = bitmap.getWidth() >> 1;
            final int halfBitmapHeight = bitmap.getHeight() >> 1;
            final float centerX = bounds.width() / 2.0f;
            final float centerY = (bounds.height() / 2.0f);
            RectF dst = new RectF(centerX - halfBitmapWidth, centerY - halfBitmapHeight, bitmap.getWidth() + (centerX - halfBitmapWidth), bitmap.getHeight() + (centerY - halfBitmapHeight));
            canvas.save();
            canvas.rotate(rotation, bounds.width() / 2.0f,
                    bounds.height() / 2.0f);
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, null);
            canvas.restore();
            // The stream is opened only after decoding, because opening it truncates the source.
            // The output is PNG whatever the file's extension, and PNG ignores the quality value.
            fos = new FileOutputStream(path);
            canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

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
            postToHandler(new ThreadActionRunnable(this, 1));
        }
    }

    public final void configure(RalvaLorFile file, RectF bounds, int rotation, boolean mirror) {
        this.file = file;
        this.bounds = bounds;
        this.rotation = rotation;
        this.mirror = mirror;
        submit();
    }

    @Override
    public final void clearCallback() {
        this.listener = null;
    }
}
