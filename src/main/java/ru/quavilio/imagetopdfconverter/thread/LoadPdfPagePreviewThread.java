/*
 * Renders one project file as a page preview. It decodes the file at the project scale, fits it
 * into the given page size with a margin, and posts the bitmap. Decoding follows
 * GeneratePdfThread's page loop, including the screen-bounded retry on OutOfMemoryError. onStarted
 * hides the view holder's image and shows its progress indicator, onFailed hides both, and
 * onFinished releases the holder's reference to this task. The stored Callback is a
 * PdfPageLoadCallback, cast back to reach the view holder.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.adapter.PdfPageLoadCallback;

import app.imaging.BitmapUtils;
import app.imaging.UiUtils;

import tasks.SortRunnable;

import ru.quavilio.imagetopdfconverter.model.ProjectFile;

import cache.ImageCache;

import settings.AppSettings;

public class LoadPdfPagePreviewThread extends AbstractThread {

    public Callback callback;

    public ProjectFile file;
    public float scale;
    public int margin;
    public Size size;

    public LoadPdfPagePreviewThread(Context context, ImageCache executor, AppSettings handler) {
        super(context, executor, handler);
    }

    public interface Callback {
    }

    /**
     * The PdfPageLoadCallback is kept in the Callback field and cast back in the hooks; submitting
     * comes last, after all inputs are stored.
     */
    public final void configure(ProjectFile file, Size size, float scale, int margin, PdfPageLoadCallback callback) {
        this.callback = callback;
        this.file = file;
        this.size = size;
        this.margin = margin;
        this.scale = scale;
        submit();
    }

    @Override
    public final void processImage() {
        Context context = contextRef.get();
        if (context != null) {
            Bitmap bitmap = null;
            try {
                String path = file.getPath();

                try {
                    // Exactly 1f means a full-size decode; any other scale requests the source
                    // size times the scale, truncated to int.
                    if (scale == 1f) {
                        bitmap = BitmapFactory.decodeFile(path);
                    } else {
                        // This local size shadows the field only inside this branch; the
                        // scaleBitmap call below uses the configured page size.
                        Size size = BitmapUtils.getImageSize(path);
                        int scaledWidth = (int) (size.getWidth() * scale);
                        int scaledHeight = (int) (size.getHeight() * scale);

                        bitmap = BitmapUtils.decodeSampledFile(0, scaledWidth, path, scaledHeight);
                    }
                } catch (OutOfMemoryError e) {
                    // retry with a decode bounded by the screen size
                    bitmap = BitmapUtils.decodeFileScaled(path, 0,
                            UiUtils.getScreenWidth(), UiUtils.getScreenHeight(), scale);
                }
                // A null decode returns without posting a result or calling postCompletion.
                if (bitmap == null) return;

                // Fitted to the configured page size and margin, the same values used for a real
                // page.
                bitmap = BitmapUtils.scaleBitmap(bitmap, size.getWidth(), size.getHeight(), margin);

                // A SortRunnable carries the preview bitmap to the handler.
                postToHandler(new SortRunnable(13, this, bitmap));
            } catch (OutOfMemoryError e) {
                // the preview is skipped
            } catch (Exception e) {
                // Other exceptions are logged and nothing is posted.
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
            // The callback is cast to PdfPageLoadCallback to reach the holder's image and progress
            // views.
            PdfPageLoadCallback pageCallback = (PdfPageLoadCallback) callback;
            ((ImageView) pageCallback.holder.binding.image).setVisibility(View.INVISIBLE);
            ((ImageView) pageCallback.holder.binding.image).setImageBitmap(null);
            ((CircularProgressIndicator) pageCallback.holder.binding.progress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailed() {
        if (callback != null) {
            // On failure both the image and the progress indicator are hidden, leaving the slot
            // empty.
            PdfPageLoadCallback pageCallback = (PdfPageLoadCallback) callback;
            ((ImageView) pageCallback.holder.binding.image).setVisibility(View.INVISIBLE);
            ((CircularProgressIndicator) pageCallback.holder.binding.progress).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFinished() {
        if (callback != null) {
            PdfPageLoadCallback pageCallback = (PdfPageLoadCallback) callback;
            // The holder's task reference is released and cleared, so the holder no longer keeps
            // this finished task.
            if (pageCallback.holder.previewThread != null) {
                pageCallback.holder.previewThread.release();
                pageCallback.holder.previewThread = null;
            }
        }
    }

}
