/*
 * Copies a batch of images, given by URI, into the cache's Temp directory and turns each copy into
 * an ImageEditorFile with a running id. configure resets both lists, takes the images and the
 * first id, and calls submit. processImage fills mFiles in the order of mImages and posts a
 * CopyToastRunnable with code 1. The lifecycle hooks show or hide progress through the
 * CopyImagesCallback. onFailed also shows a copy error toast, and onFinished releases and clears
 * the presenter's createImageEditorThread.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import app.imaging.FileUtils;
import settings.AppSettings;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.CopyImagesCallback;

import cache.ImageCache;

public class CreateImageEditorFilesThread extends AbstractThread {

    public interface ImageListener { }

    public long nextId = 0;
    public final ArrayList<ImageEditorFile> mFiles = new ArrayList<>();
    public final ArrayList<Image> mImages = new ArrayList<>();

    public ImageListener listener;

    public CreateImageEditorFilesThread(Context context, ImageCache executor,
                                        AppSettings handler,
                                        CopyImagesCallback listener) {
        super(context, executor, handler);
        this.listener = listener;
    }

    @Override
    public final void onFinished() {
        if (listener != null) {
            CopyImagesCallback callback = (CopyImagesCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.hideProgress();
            }
            if (callback.presenter.createImageEditorThread != null) {
                callback.presenter.createImageEditorThread.release();
                callback.presenter.createImageEditorThread = null;
            }
        }
    }

    @Override
    public final void onFailed() {
        if (listener != null) {
            CopyImagesCallback callback = (CopyImagesCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.hideProgress();
                Toast.makeText(callback.presenter.view.getAppContext(), R.string.err_copy_images, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStarted() {
        if (listener != null) {
            CopyImagesCallback callback = (CopyImagesCallback) listener;
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.showProgress();
            }
        }
    }

    @Override
    public final void processImage(){
        final Context context = contextRef.get();
        if(context != null) {
            // Temp is reused across runs and is not emptied. If there is no context, or the
            // directory neither exists nor can be made, nothing is copied and nothing is posted.
            final File cacheDir = new File(context.getCacheDir(), "Temp");
            boolean success = cacheDir.exists();
            if (!success) success = cacheDir.mkdirs();
            if (success) {
                for (Image image : mImages) {
                    File tmpFile = new File(cacheDir, image.getName());
                    // A name already in Temp, from this batch or an earlier one, gets a number, so
                    // each image is copied to a file of its own: "a.jpg", then "a (1).jpg".
                    String name = image.getName(), extension = "";
                    // The split is at the last dot, so "photo.tar.gz" is numbered as "photo.tar
                    // (1).gz", "scan" as "scan (1)" and ".hidden" as " (1).hidden".
                    if (name.contains(".")) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = name.substring(0, name.lastIndexOf("."));
                    }
                    for (int duplicated = 1; tmpFile.exists(); duplicated++) {
                        tmpFile = new File(cacheDir, name + " (" + duplicated + ")" + extension);
                    }
                    String path = tmpFile.getAbsolutePath();
                    long copyResult = FileUtils.copyUriToFile(context, image.getUri(), path);
                    if (copyResult != -1) {
                        // A zero timestamp means none is known, so in that case the copy keeps the
                        // time it was written.
                        if (image.getLastModified() != 0) {
                            tmpFile.setLastModified(image.getLastModified());
                        }
                    } else {
                        // A copy that returns -1 calls postCompletion and stops the loop. The
                        // CopyToastRunnable below is still posted, with mFiles holding only the
                        // images copied before the failure.
                        postCompletion();
                        break;
                    }

                    // The stored time is read back from the copy itself. Ids run on from
                    // configure's value: starting at 5 with three images gives 5, 6 and 7 and
                    // leaves nextId at 8.
                    ImageEditorFile file = new ImageEditorFile(
                            nextId, path, tmpFile.lastModified());
                    mFiles.add(file);
                    nextId++;
                }
                postToHandler(new CopyToastRunnable(this, 1));
            }
        }
    }

    /**
     * The images are copied into mImages, so later changes to the caller's list do not affect the
     * run. Clearing mFiles drops the results of a previous run.
     */
    public final void configure(long nextId, ArrayList<Image> images)  {
        this.nextId = nextId;
        mImages.clear();
        mFiles.clear();
        mImages.addAll(images);
        submit();
    }

    @Override
    public final void clearCallback() {
        this.listener = null;
    }
}
