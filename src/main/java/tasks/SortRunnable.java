/*
 * Carries one background job's result onto the main thread. It is posted with a kind code, the job
 * object and its result. run casts the job and result to the types that kind implies, and then
 * invokes the job's callback.
 */
package tasks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.adapter.PdfPageLoadCallback;
import config.AppConfig;

import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.thread.FilterImageThread;
import ru.quavilio.imagetopdfconverter.thread.GeneratePdfThread;
import ru.quavilio.imagetopdfconverter.thread.GetImagesThread;
import ru.quavilio.imagetopdfconverter.thread.LoadCacheImageThread;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;
import ru.quavilio.imagetopdfconverter.thread.LoadPdfPagePreviewThread;

/**
 * Hands a background job's result to the job's callback on the main thread; kind names the job.
 * A released job has no callback, and its result is dropped.
 */
public final class SortRunnable implements Runnable {
    public final int kind;
    public final Object thread;
    public final Object result;

    public SortRunnable(int kind, Object thread, Object result) {
        this.kind = kind;
        this.thread = thread;
        this.result = result;
    }

    @Override
    public final void run() {
        // Only kinds 8 and 10 to 14 do anything. Any other value returns without touching thread
        // or result.
        switch (kind) {
            case 8: {
                GetImagesThread t = (GetImagesThread) thread;
                // Every case checks callback first, so a released job's result is dropped without
                // a cast of result.
                if (t.callback != null) {
                    // The image goes to the presenter through the static addImage, taken from the
                    // GetImagesCallback the job carries.
                    MainActivityPresenter.addImage(((MainActivityPresenter.GetImagesCallback) t.callback).presenter, (Image) result, false);
                }
                return;
            }
            case 10: {
                FilterImageThread t = (FilterImageThread) thread;
                // A mismatched kind and result type fails with ClassCastException at these casts.
                if (t.callback != null) t.callback.onCompleted((Bitmap) result, true);
                return;
            }
            case 11: {
                LoadCacheImageThread t = (LoadCacheImageThread) thread;
                if (t.callback != null) t.callback.onLoaded((Bitmap) result);
                return;
            }
            case 12: {
                LoadImageThread t = (LoadImageThread) thread;
                if (t.callback != null) t.callback.onLoaded((Bitmap) result);
                return;
            }
            case 13: {
                LoadPdfPagePreviewThread t = (LoadPdfPagePreviewThread) thread;
                // The page bitmap is shown and made visible before the spinner is hidden, so the
                // cell never shows neither.
                if (t.callback != null) {
                    PdfPageLoadCallback c = (PdfPageLoadCallback) t.callback;
                    ((ImageView) c.holder.binding.image).setImageBitmap((Bitmap) result);
                    ((ImageView) c.holder.binding.image).setVisibility(View.VISIBLE);
                    c.holder.binding.progress.setVisibility(View.GONE);
                }
                return;
            }
            case 14: {
                // The project keeps the new PDF's path; the presenter goes on to the result.
                GeneratePdfThread t = (GeneratePdfThread) thread;
                if (t.callback != null) {
                    MainActivityPresenter presenter = ((MainActivityPresenter.GeneratePdfCallback) t.callback).presenter;
                    // The path is stored first, so updateProject and the save both see the project
                    // with its new PDF path. onConversionFinished comes last, after the save.
                    t.project.setPdfPath((String) result);
                    presenter.projectAdapter.updateProject(t.project);
                    AppConfig.getInstance().save();
                    presenter.onConversionFinished();
                }
                return;
            }
        }
    }
}
