/*
 * Crops each photo and stores the result as a new JPEG in the shared Pictures folder under the app
 * name and Photos, then reads the new MediaStore row back into an Image that is marked selected
 * and added to croppedPhotos. On Android Q and later, a pending row with a relative path is
 * inserted, the JPEG is written through the resolver, and the row is then published or deleted
 * depending on that write. On older versions, the file is written directly under a free name and
 * then registered by its path. startProcessing resets the lists and calls submit. After the loop,
 * a ThreadActionRunnable with code 2 is posted once, however many photos were saved.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import cache.ImageCache;

import media.ImageProjection;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.smartcropperlib.SmartCropper;

import settings.AppSettings;

import app.imaging.BitmapUtils;
import app.imaging.FileUtils;
import app.imaging.MediaImages;
import app.imaging.UiUtils;

public class CropPhotosThread extends AbstractThread {
  /**
   * Holds the saved photos in reverse order of images, since the loop runs from the last image to
   * the first.
   */
  public final ArrayList<Image> croppedPhotos = new ArrayList<>();
  public final ArrayList<CropImage> images = new ArrayList<>();
  public Callback callback;

  public CropPhotosThread(
      Context context,
      ImageCache executor,
      AppSettings handler,
      MainActivityPresenter.CropCallback callback) {
    super(context, executor, handler);
    this.callback = callback;
  }

  /** Stores the photos to crop and starts cropping them in the background. */
  public final void startProcessing(ArrayList<CropImage> images) {
    croppedPhotos.clear();
    this.images.clear();
    this.images.addAll(images);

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
  public final void onFailed() {}

  @Override
  public final void processImage() {
    if (contextRef.get() != null) {
      int max = this.images.size() - 1;
      for (int i = max; i >= 0; i--) {
        CropImage image = images.get(i);
        String path = image.getPath();

        // Unlike the editor crop, this always applies the stored rotation to the decode.
        int rotation = image.getRotation();

        // Half the screen bounds the decoded copy, which in turn bounds the pixel size of the
        // saved photo.
        int screenWidth = UiUtils.getScreenWidth() / 2;
        int screenHeight = UiUtils.getScreenHeight() / 2;
        Bitmap originalBitmap =
            BitmapUtils.decodeSampledFile(rotation, screenWidth, path, screenHeight);
        if (originalBitmap != null) {
          Point[] crop = image.getCropPoints();
          // Missing crop points mean the whole decoded bitmap is kept, with corners listed
          // clockwise from the top left.
          if (crop == null) {
            crop =
                new Point[] {
                  new Point(0, 0),
                  new Point(originalBitmap.getWidth(), 0),
                  new Point(originalBitmap.getWidth(), originalBitmap.getHeight()),
                  new Point(0, originalBitmap.getHeight())
                };
          }

          Bitmap output = SmartCropper.crop(originalBitmap, crop);

          // The name has one-second resolution, so two photos cropped within the same second get
          // the same display name: MediaStore keeps both, and before Q a number is added.
          String displayName =
              "photo_"
                  + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
                  + ".jpg";
          // The context is read again here and may have been collected since the check above, so
          // each save branch tests it.
          Context context = contextRef.get();

          // The row records the size of the cropped bitmap, not of the source file.
          int width = output.getWidth();
          int height = output.getHeight();

          Uri contentUri = null;
          Image photo = null;
          // A crop with zero width or height is neither saved nor looked up, so photo stays null.
          if (width > 0 && height > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              // The label lets the missing-directory case leave this block without inserting a
              // row, and a refused insert leave it with nothing to write.
              save:
              if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                Uri collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // One timestamp serves both DATE_ADDED and DATE_MODIFIED, so the two match.
                long currentTimeMillis = System.currentTimeMillis();

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.TITLE, displayName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                // DATE_ADDED and DATE_MODIFIED are stored in seconds, so milliseconds are divided
                // by 1000.
                values.put(MediaStore.MediaColumns.DATE_ADDED, currentTimeMillis / 1000);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTimeMillis / 1000);

                values.put(MediaStore.MediaColumns.WIDTH, width);
                values.put(MediaStore.MediaColumns.HEIGHT, height);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  // The relative path is Pictures, then the app name, then Photos, ending with a
                  // separator.
                  String relativePath =
                      Environment.DIRECTORY_PICTURES
                          + File.separator
                          + context.getString(R.string.app_name)
                          + File.separator
                          + "Photos"
                          + File.separator;
                  values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                  values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
                  // IS_PENDING 1 keeps the new item hidden from other apps until the JPEG has been
                  // written and the flag is cleared below.
                  values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                } else {
                  File dest =
                      new File(
                          new StringBuilder(
                                  Environment.getExternalStoragePublicDirectory(
                                          Environment.DIRECTORY_PICTURES)
                                      .getAbsolutePath())
                              .append(File.separator)
                              .append(context.getString(R.string.app_name))
                              .append(File.separator)
                              .append("Photos")
                              .append(File.separator)
                              .append(displayName)
                              .toString());

                  File parent = dest.getParentFile();
                  if (parent != null && (parent.exists() || parent.mkdirs())) {
                    values.put(MediaStore.MediaColumns.DATA, dest.getAbsolutePath());
                  } else {
                    contentUri = null;
                    break save;
                  }
                }

                // insert returns null when the row is refused, and the label then leaves the block
                // with contentUri still null.
                contentUri = resolver.insert(collectionUri, values);
                if (contentUri == null) break save;
                boolean success = false;
                OutputStream stream = null;
                try {
                  stream = resolver.openOutputStream(contentUri);
                  // success is true only when compress reports the JPEG written. An IOException
                  // from opening the stream leaves it false.
                  success = output.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } catch (IOException ex) {
                  ex.printStackTrace();
                } finally {
                  if (stream != null) {
                    try {
                      stream.flush();
                      stream.close();
                    } catch (IOException ex) {
                      ex.printStackTrace();
                    }
                  }
                }

                // On success, only IS_PENDING 0 is sent, which publishes the row. Otherwise the
                // row is deleted so no empty entry remains, and contentUri is cleared.
                if (success) {
                  values.clear();
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                  }
                  resolver.update(contentUri, values, null, null);
                } else {
                  resolver.delete(contentUri, null, null);
                  contentUri = null;
                }
              }
            } else {
              // Before Q, the JPEG is written to the file first, and the row is inserted only
              // after that write succeeds.
              if (context != null) {
                File dest =
                    new File(
                        new StringBuilder(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES)
                                    .getAbsolutePath())
                            .append(File.separator)
                            .append(context.getString(R.string.app_name))
                            .append(File.separator)
                            .append("Photos")
                            .append(File.separator)
                            .append(displayName)
                            .toString());

                File parent = dest.getParentFile();
                if (parent != null && (parent.exists() || parent.mkdirs())) {
                  // A photo of the same second already there keeps its file: this one is numbered.
                  for (int n = 1; dest.exists(); n++) {
                    // The name gains _1, then _2 and so on before .jpg until no file of that name
                    // exists.
                    dest = new File(parent, displayName.replace(".jpg", "_" + n + ".jpg"));
                  }
                  // displayName takes the numbered name so the row's DISPLAY_NAME and TITLE match
                  // the file on disk.
                  displayName = dest.getName();
                  // A failed save removes whatever part of the file was written and leaves
                  // contentUri null.
                  if (FileUtils.saveBitmap(output, dest.getAbsolutePath())) {
                    ContentResolver resolver = context.getContentResolver();
                    Uri collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                    values.put(MediaStore.MediaColumns.TITLE, displayName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

                    values.put(MediaStore.MediaColumns.DATA, dest.getAbsolutePath());

                    values.put(MediaStore.MediaColumns.WIDTH, width);
                    values.put(MediaStore.MediaColumns.HEIGHT, height);

                    // The row points at the written file through DATA and carries its size. A null
                    // from insert leaves contentUri null.
                    contentUri = resolver.insert(collectionUri, values);
                  } else {
                    dest.delete();
                  }
                } else {
                  // The Photos folder could not be created, so nothing is saved.
                  contentUri = null;
                }
              }
            }

            // Reads the new row back to build the Image. Any exception during this lookup, a
            // collected context's included, leaves photo null, so the photo is not listed.
            try (Cursor cursor =
                context.getContentResolver().query(
                    contentUri, ImageProjection.PROJECTION, null, null, "date_modified DESC")) {
              // The query is made on the new item's own URI, and the first row of the result
              // becomes the photo.
              cursor.moveToFirst();
              photo = MediaImages.imageFromCursor(context, cursor);
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }

          // Only photos that were saved and read back are listed, each marked selected.
          if (photo != null) {
            photo.setSelected(true);
            croppedPhotos.add(photo);
          }
        }
      }

      // Posted once after all images, even when no photo was saved, and only if the context was
      // present when the run began.
      postToHandler(new ThreadActionRunnable(this, 2));
    }
  }

  /**
   * Implemented on the presenter side. The constructor stores a CropCallback here, so that type
   * must extend this interface.
   */
  public interface Callback {
    void onStarted();

    void onFinished();
  }
}
