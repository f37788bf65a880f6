/*
 * Copies a batch of editor images into a per-project folder inside the app's private files
 * directory, writing each as a PNG after applying its EXIF and user rotation and its named colour
 * filter, and records each written file as a ProjectFile. startProcessing resets the shared lists
 * and fields before calling submit, and processImage reads them on the background side. The
 * lifecycle methods forward to the callback unless clearCallback has nulled it. A
 * PresenterTaskRunnable with code 11 is posted only when no image failed, and temp files are
 * cleared once the loop has run to its end.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cache.ImageCache;

import android.media.ExifInterface;

import app.dialog.actions.FilterSettings;
import app.tasks.PresenterTaskRunnable;

import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

import settings.AppSettings;

import app.imaging.BitmapUtils;
import app.imaging.ColorFilters;
import app.imaging.UiUtils;

public class CreateProjectFilesThread extends AbstractThread {
  /**
   * Filled by processImage in the same order as images, one entry per PNG written, and emptied at
   * the start of every run.
   */
  public final ArrayList<ProjectFile> projectFiles = new ArrayList<>();
  public final ArrayList<ImageEditorFile> images = new ArrayList<>();
  public Callback callback;
  public long projectId;
  public boolean returnToProjectList;

  public CreateProjectFilesThread(
      Context context,
      ImageCache executor,
      AppSettings handler,
      MainActivityPresenter.CreateProjectFilesCallback callback) {
    super(context, executor, handler);
    this.callback = callback;
  }

  /** Stores the images of the project and starts copying them in the background. */
  public final void startProcessing(long id, boolean returnToList, List<ImageEditorFile> images) {
    // Both lists are reset and the fields set before submit, because processImage reads them. The
    // caller's elements are copied into this list, so later changes to the caller's list do not
    // reach this run.
    projectFiles.clear();
    this.images.clear();
    this.images.addAll(images);
    projectId = id;
    returnToProjectList = returnToList;

    submit();
  }

  @Override
  public final void clearCallback() {
    callback = null;
  }

  @Override
  public final void onStarted() {
    if (callback != null) {
      callback.onStarted();
    }
  }

  @Override
  public final void onFinished() {
    if (callback != null) {
      callback.onFinished();
    }
  }

  @Override
  public final void onFailed() {
    if (callback != null) {
      callback.onFailed();
    }
  }

  @Override
  public final void processImage() {
    // With no context left, the run ends at once without writing anything.
    if (contextRef.get() != null) {
      Context context = contextRef.get();
      File projectsDir;
      File folder = new File(context.getFilesDir(), "PDF Projects");
      // exists() is checked first because mkdirs() returns false for a folder that is already
      // there.
      if (folder.exists() || folder.mkdirs()) {
        projectsDir = folder;
      } else {
        projectsDir = null;
      }

      // Without the projects folder there is nowhere to write, so the run ends through
      // postCompletion with no result.
      if (projectsDir == null) {
        postCompletion();
        return;
      }
      // Each project gets a subfolder named by its id, so id 42 gives PDF Projects/42.
      File projectFolder = new File(projectsDir, String.valueOf(projectId));
      if (projectFolder.exists() || projectFolder.mkdirs()) {
        // Set when copying any of the images fails
        boolean failed = false;
        for (ImageEditorFile image : images) {
          String displayName = image.getFileName();
          String extension = null, name = null;
          // The split is at the last dot, so scan.v2.jpg gives name scan.v2 and extension .jpg. A
          // name with no dot stays whole.
          if (displayName.contains(".")) {
            extension = displayName.substring(displayName.lastIndexOf("."));
            name = displayName.substring(0, displayName.lastIndexOf("."));
          }
          if (name == null) {
            name = displayName;
          }
          // Every output is encoded as PNG below, so any other or missing extension becomes .png,
          // and scan.jpg is written as scan.png.
          if (extension == null || !extension.equals(".png")) {
            extension = ".png";
          }
          File file = new File(projectFolder, name + extension);
          // Existing files are never overwritten. If scan.png is taken, the next tries are scan
          // (1).png, scan (2).png and so on until a free name is found.
          int duplicated = 1;
          while (file.exists()) {
            file = new File(projectFolder, name + " (" + (duplicated++) + ")" + extension);
          }

          String sourcePath = image.getPath();
          FileOutputStream fout = null;
          try {
            Bitmap bitmap;
            try {
              bitmap = BitmapFactory.decodeFile(sourcePath);

              File img = new File(sourcePath);

              int exifRotation = 0;
              try {
                ExifInterface exif = new ExifInterface(img.getAbsolutePath());
                // Orientation 1 is the default when the tag is absent. Values other than 6, 3 and
                // 8, mirrored ones included, leave the rotation at 0.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                // EXIF orientation values: 6 = 90, 3 = 180, 8 = 270 degrees
                switch (orientation) {
                  case 6:
                    exifRotation = 90;
                    break;

                  case 3:
                    exifRotation = 180;
                    break;

                  case 8:
                    exifRotation = 270;
                    break;
                }
              } catch (IOException ex) {
                ex.printStackTrace();
              }

              // For example, EXIF 90 plus a user rotation of 90 gives 180. The out-of-memory
              // fallback below passes only the user rotation: its decode adds the EXIF angle.
              int totalRotation = exifRotation + image.getRotation();
              // A total of 0 leaves the decoded bitmap as it is.
              if (totalRotation > 0) {
                bitmap = BitmapUtils.rotateBitmap(totalRotation, bitmap);
              }
            } catch (OutOfMemoryError ex) {
              // Fall back to a copy scaled down to the screen size
              bitmap =
                  BitmapUtils.decodeFileScaled(
                      sourcePath,
                      image.getRotation(),
                      UiUtils.getScreenWidth(),
                      UiUtils.getScreenHeight(),
                      1f);
            }

            // A null decode ends the whole run at once. The remaining images are skipped, the
            // result is not posted and temp files are not cleared.
            if (bitmap != null) {
              // The filter is built from the image's own contrast, saturation and brightness. A
              // null from applyNamedFilter keeps the unfiltered bitmap.
              FilterSettings filterSettings = new FilterSettings();
              filterSettings.contrast = image.getContrast();
              filterSettings.saturation = image.getSaturation();
              filterSettings.brightness = image.getBrightness();
              Bitmap filteredBitmap = ColorFilters.applyNamedFilter(image.getFilter(), bitmap, filterSettings);
              if (filteredBitmap != null) {
                bitmap = filteredBitmap;
              }

              // PNG is lossless, so the quality value 100 does not change the output.
              fout = new FileOutputStream(file.getAbsolutePath());
              bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);

              // The ProjectFile ties the editor image id to the absolute path of the new PNG and
              // the time it was written, in milliseconds.
              ProjectFile projectFile = new ProjectFile(image.getId(), file.getAbsolutePath(), System.currentTimeMillis());
              projectFiles.add(projectFile);
            } else {
              postCompletion();
              return;
            }
          } catch (Exception ex) {
            ex.printStackTrace();
            postCompletion();
            // After a failure the loop still goes on to the remaining images, but the result will
            // not be posted.
            failed = true;
          } catch (OutOfMemoryError ex) {
            postCompletion();
            failed = true;
          } finally {
            // Once opened, the stream is flushed and closed even when compress throws. A failure
            // to close is only logged.
            if (fout != null) {
              try {
                fout.flush();
                fout.close();
              } catch (IOException ex) {
                ex.printStackTrace();
              }
            }
          }
        }
        // failed stays false only when every image was written, so the runnable with code 11 is
        // posted only for a complete set.
        if (!failed) {
          postToHandler(new PresenterTaskRunnable(this, 11));
        }

        UiUtils.clearTempFiles(contextRef.get());
      } else {
        // The project folder could not be created, so the run ends through postCompletion without
        // writing.
        postCompletion();
      }
    }
  }

  /**
   * Implemented on the presenter side. The constructor stores a CreateProjectFilesCallback here,
   * so that type must extend this interface.
   */
  public interface Callback {
    void onStarted();

    void onFinished();

    void onFailed();
  }
}
