/*
 * Builds a PDF from a project's image files on a worker, saves it in app storage, and shows a
 * non-cancelable progress dialog while it runs. The constructor inflates and sizes the dialog.
 * setProject reads the orientation, quality scale and margin flag from the project, then submits.
 * processImage first measures every file to pick one page size. It then decodes, fits and centers
 * each image on a white page, posting progress after each file. Finally it writes "PDF
 * Files/<name>.pdf", registers the file with the media scanner, and posts the path or calls
 * postCompletion.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.EditorBinding;
import app.imaging.BitmapUtils;
import app.imaging.UiUtils;
import app.pdf.ui.MainActivityView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import tasks.SortRunnable;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

import cache.ImageCache;

import settings.AppSettings;

public class GeneratePdfThread extends AbstractThread {

    public PdfProject project;

    public Callback callback;

    public int orientation;

    public float scale;

    public boolean withWhiteMargins;

    public Dialog progressDialog = null;
    public EditorBinding binding = null;

    public GeneratePdfThread(Context context, ImageCache executor, AppSettings handler, MainActivityPresenter.GeneratePdfCallback callback) {
        super(context, executor, handler);
        this.callback = callback;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_convert, null, false);
        // missingId tracks which required view lookup failed, progress first and then title, so
        // the exception at the end can name it.
        int missingId = R.id.progress;
        LinearProgressIndicator progress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress);
        if (progress != null) {
            missingId = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                binding = new EditorBinding((ConstraintLayout) view, progress, title, 0);

                progressDialog = new Dialog(context, R.style.Theme_Dialog);
                progressDialog.setContentView(binding.getRoot());
                binding.title.setText(R.string.converting);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setOnDismissListener(new PdfDismissListener(this));

                // The dialog is 80% of the screen width in portrait and 60% otherwise, truncated
                // to int; a 1080 px screen gives 864 or 648. Its height wraps the content.
                int orientation = context.getResources().getConfiguration().orientation;
                progressDialog.getWindow().setLayout(
                        (int) (orientation == Configuration.ORIENTATION_PORTRAIT ?
                        UiUtils.getScreenWidth() * 0.8 : UiUtils.getScreenWidth() * 0.6),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Returning here skips the throw; the throw is reached only when progress or title
                // is missing from the layout.
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final void setProject(PdfProject project) {
        this.project = project;
        // processImage only acts on orientation values 1 and 2; any other value keeps the measured
        // page shape.
        orientation = project.getOrientationType();

        // Quality type sets the decode scale: 1 gives 0.75, 2 gives 0.6, 3 gives 0.2 and any other
        // value gives 1, a full-size decode.
        switch (project.getImageQualityType()) {
            case 1:
                scale = 0.75f;
                break;
            case 2:
                scale = 0.6f;
                break;
            case 3:
                scale = 0.2f;
                break;
            default:
                scale = 1f;
                break;
        }

        withWhiteMargins = project.isWithWhiteMargins();

        // Submitted only after every setting is read, because processImage depends on all of them.
        submit();
    }

    public interface Callback {
    }

    @Override
    public final void processImage() {
        PdfDocument pdfDocument = new PdfDocument();

        List<ProjectFile> files = project.getFiles();
        int width = 0, height = 0;

        // In the first pass the page size becomes the largest width and the largest height seen,
        // possibly taken from different files. For 800x600 and 600x1000 the page is 800x1000. With
        // no files, both stay 0.
        for (ProjectFile page: files) {
            Size size = BitmapUtils.getImageSize(page.getPath());
            if (width < size.getWidth()) width = size.getWidth();
            if (height < size.getHeight()) height = size.getHeight();
        }
        boolean needRotate = false;
        // Orientation 1 forces height >= width and orientation 2 forces width >= height, by
        // swapping. For example, 800x1000 with orientation 2 becomes 1000x800.
        if (orientation == 1 && height < width) {
            needRotate = true;
        } else if (orientation == 2 && width < height) {
            needRotate = true;
        }
        if (needRotate) {
            int swap = width;
            width = height;
            height = swap;
        }
        Size targetSize = new Size(width, height);

        // The margin is 10% of the page width in integer math, so a 1000 px wide page gives 100.
        // It is passed to scaleBitmap for every page.
        int margin = withWhiteMargins ? targetSize.getWidth() * 10 / 100 : 0;

        // The progress total comes from getFilesCount, not from the size of the list being looped.
        int pageCount = project.getFilesCount();

        int pageIndex = 0;
        for (ProjectFile page: files) {
            try {
                String path = page.getPath();
                Bitmap bitmap = null;
                try {
                    // Only the default quality case sets exactly 1f, and that case decodes at full
                    // size.
                    if (scale == 1f) {
                        bitmap = BitmapFactory.decodeFile(path);
                    } else {
                        Size size = BitmapUtils.getImageSize(path);
                        // Target dimensions are truncated to int; a 4000x3000 image at 0.6 asks
                        // for 2400x1800.
                        int scaledWidth = (int) (size.getWidth() * scale);
                        int scaledHeight = (int) (size.getHeight() * scale);

                        bitmap = BitmapUtils.decodeSampledFile(0, scaledWidth, path, scaledHeight);
                    }
                } catch (OutOfMemoryError e) {
                    // retry with a decode bounded by the screen size
                    bitmap = BitmapUtils.decodeFileScaled(path, 0,
                            UiUtils.getScreenWidth(), UiUtils.getScreenHeight(), scale);
                }
                if (bitmap != null) {
                    // Each bitmap is fitted to the shared page size with the margin, so every page
                    // has one size.
                    bitmap = BitmapUtils.scaleBitmap(bitmap, targetSize.getWidth(), targetSize.getHeight(), margin);

                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(targetSize.getWidth(), targetSize.getHeight(), 1).create();
                    PdfDocument.Page pdfPage = pdfDocument.startPage(pageInfo);
                    Canvas canvas = pdfPage.getCanvas();
                    canvas.drawColor(Color.WHITE); // white background
                    // Centering offsets are half the leftover space, using integer division.
                    canvas.drawBitmap(bitmap, (canvas.getWidth() - bitmap.getWidth()) / 2, (canvas.getHeight() - bitmap.getHeight()) / 2, new Paint());
                    pdfDocument.finishPage(pdfPage);
                }
            } catch (OutOfMemoryError e) {
                // the page is skipped
            } catch (Exception e) {
                // Any other exception is logged and that page is left out. Progress is still
                // posted below.
                e.printStackTrace();
            }

            // Progress is posted after every file, skipped ones included, counting 0 to pageCount-1;
            // the final pageCount is posted after the loop.
            postToHandler(new ProgressUpdateRunnable(this, pageIndex, pageCount));

            pageIndex++;
        }
        postToHandler(new ProgressUpdateRunnable(this, pageCount, pageCount));

        String outputPath = null;
        // Posted once the page loop is done, before file output starts.
        postToHandler(new ThreadStepRunnable(this, 2));
        Context context = contextRef.get();
        String name = project.getName();
        FileOutputStream fos = null;
        // Output goes to a "PDF Files" folder in internal storage. If the folder can't be created,
        // no file is written and postCompletion follows.
        File appPdfDirectory = new File(context.getFilesDir(), "PDF Files");
        if (!appPdfDirectory.exists()) {
            boolean result = appPdfDirectory.mkdirs();
            if (!result) appPdfDirectory = null;
        }
        if (appPdfDirectory != null) {
            // The file is named after the project, and FileOutputStream overwrites any existing
            // file with that name.
            File pdfFile = new File(appPdfDirectory, name + ".pdf");
            String filePath = pdfFile.getAbsolutePath();
            try {
                fos = new FileOutputStream(filePath);
                pdfDocument.writeTo(fos);
                // outputPath is set only after writeTo returns, so it doubles as the success flag
                // checked below.
                outputPath = pdfFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file is deleted when writing throws.
                pdfFile.delete();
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

            if (outputPath != null) {
                // Scanned as application/pdf with no completion listener.
                MediaScannerConnection.scanFile(context, new String[]{pdfFile.getAbsolutePath()}, new String[]{"application/pdf"}, null);
            }
        }

        // A null outputPath, from a folder or write failure, leads to postCompletion; otherwise
        // the path is posted in a SortRunnable.
        if (outputPath == null) postCompletion();
        else postToHandler(new SortRunnable(14, this, outputPath));

        // Closed after posting; the posted runnable carries only the path string, not the
        // document.
        pdfDocument.close();
    }

    @Override
    public final void clearCallback() {
        callback = null;
        // Clearing the callback also closes the progress dialog.
        dismissDialog();
    }

    @Override
    public final void onStarted() {
        if (progressDialog != null) progressDialog.show();
    }

    @Override
    public final void onFailed() {
        dismissDialog();
        if (callback != null) {
            // The callback is cast to the presenter's GeneratePdfCallback, the type the
            // constructor accepts, to reach the presenter.
            MainActivityPresenter.GeneratePdfCallback pdfCallback = (MainActivityPresenter.GeneratePdfCallback) callback;
            MainActivityPresenter presenter = pdfCallback.presenter;
            // The toast and re-enabling confirm happen only while a view is attached.
            if (presenter.isViewAttached()) {
                MainActivityView view = presenter.view;
                Toast.makeText(view.getAppContext(), R.string.err_failed_convert_pdf, Toast.LENGTH_SHORT).show();
                view.setConfirmEnabled(true);
            }
        }
    }

    @Override
    public final void onFinished() {
        dismissDialog();
        if (callback != null) {
            MainActivityPresenter.GeneratePdfCallback pdfCallback = (MainActivityPresenter.GeneratePdfCallback) callback;
            // Releases the presenter's stored task and nulls it, so the presenter no longer holds
            // this finished task.
            if (pdfCallback.presenter.generatePdfThread != null) {
                pdfCallback.presenter.generatePdfThread.release();
                pdfCallback.presenter.generatePdfThread = null;
            }
        }
    }


    /**
     * Repeat calls from clearCallback, onFailed or onFinished do nothing once progressDialog is
     * null. An IllegalArgumentException from dismiss is only logged.
     */
    public final void dismissDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e){
                e.printStackTrace();
            }
            progressDialog = null;
        }
        binding = null;
    }

}
