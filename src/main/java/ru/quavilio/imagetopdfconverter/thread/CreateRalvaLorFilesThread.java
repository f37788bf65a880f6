/*
 * configure replaces mProjectFiles, clears mFiles, stores position and calls submit. processImage
 * then wipes and recreates the cache directory, copies each project file in order and posts a
 * ThreadStepRunnable with code 1. Each RalvaLorFile keeps its project file's id but points at the
 * copy. The lifecycle hooks show or hide progress through the CreatePdfCallback; onFailed adds an
 * error toast and onFinished releases and clears the presenter's createRalvaLorFilesThread.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.imaging.FileUtils;
import settings.AppSettings;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.CreatePdfCallback;

import cache.ImageCache;

/**
 * Copies the project files into a fresh "PDF editor" cache directory and builds RalvaLorFile
 * entries for them.
 */
public class CreateRalvaLorFilesThread extends AbstractThread {

    public interface PdfListener { }

    public int position = 0;
    public final ArrayList<RalvaLorFile> mFiles = new ArrayList<>();
    public final ArrayList<ProjectFile> mProjectFiles = new ArrayList<>();

    public PdfListener listener;

    public CreateRalvaLorFilesThread(Context context, ImageCache executor,
                                      AppSettings handler,
                                      CreatePdfCallback listener) {
        super(context, executor, handler);
        this.listener = listener;
    }

    @Override
    public final void onFinished() {
        if (listener != null) {
            CreatePdfCallback callback = (CreatePdfCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.hideProgress();
            }
            if (callback.presenter.createRalvaLorFilesThread != null) {
                callback.presenter.createRalvaLorFilesThread.release();
                callback.presenter.createRalvaLorFilesThread = null;
            }
        }
    }

    @Override
    public final void onFailed() {
        if (listener != null) {
            CreatePdfCallback callback = (CreatePdfCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.hideProgress();
                Toast.makeText(callback.presenter.view.getAppContext(), R.string.err_copy_images, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStarted() {
        if (listener != null) {
            CreatePdfCallback callback = (CreatePdfCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.showProgress();
            }
        }
    }

    @Override
    public final void processImage(){
        final Context context = contextRef.get();
        if(context != null) {
            final File cacheDir = new File(context.getCacheDir(), "PDF editor");
            // Deleting first keeps copies from an earlier run out of this batch.
            if(cacheDir.exists()) {
                FileUtils.deleteRecursively(cacheDir);
            }
            // mkdirs returns false when the directory still exists, so if the delete left it
            // behind, nothing is copied and nothing is posted. The same holds when contextRef
            // yields no context.
            if (cacheDir.mkdirs()) {
                for (ProjectFile projectFile : mProjectFiles) {
                    // Names are used as given, with no numbering, so two project files with the
                    // same name target the same path, and both entries point at it.
                    File tmpFile = new File(cacheDir, projectFile.getFileName());
                    final long copyResult = FileUtils.copyFile(projectFile.getPath(), tmpFile.getAbsolutePath());
                    if (copyResult != -1) {
                        RalvaLorFile file = new RalvaLorFile(
                                projectFile.getId(), tmpFile.getAbsolutePath());
                        mFiles.add(file);
                    } else {
                        postCompletion();
                        break;
                    }
                }
                postToHandler(new ThreadStepRunnable(this, 1));
            }
        }
    }

    /**
     * files is copied into mProjectFiles, so the caller may change its list afterwards. position
     * is only stored here; processImage does not read it.
     */
    public final void configure(int position, List<ProjectFile> files)  {
        this.mFiles.clear();
        mProjectFiles.clear();
        this.mProjectFiles.addAll(files);
        this.position = position;
        submit();
    }

    @Override
    public final void clearCallback() {
        this.listener = null;
    }
}
