/*
 * Crops each image in place. It decodes a copy bounded by half the screen size, optionally
 * rotated, cuts out the image's four crop points with SmartCropper and writes the result back over
 * the source file. startProcessing fills images and rotate before submit, and processImage
 * collects the images that were saved in croppedImages.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;

import cache.ImageCache;

import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.smartcropperlib.SmartCropper;

import settings.AppSettings;

import app.imaging.BitmapUtils;
import app.imaging.FileUtils;
import app.imaging.UiUtils;

public class CropEditorImagesThread extends AbstractThread {
  public final ArrayList<CropImage> images = new ArrayList<>();
  public final ArrayList<CropImage> croppedImages = new ArrayList<>();
  public Callback callback;
  /**
   * When false, each image's stored rotation is ignored and 0 is passed to the decode.
   */
  public boolean rotate = false;

  public CropEditorImagesThread(
      Context context,
      ImageCache executor,
      AppSettings handler,
      MainActivityPresenter.CropEditorCallback callback) {
    super(context, executor, handler);
    this.callback = callback;
  }

  /** Stores the images to crop and starts cropping them in the background. */
  public final void startProcessing(ArrayList<CropImage> images, boolean rotate) {
    croppedImages.clear();
    this.images.clear();
    this.rotate = rotate;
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
      // Images are taken from last to first, so croppedImages comes out reversed: if a, b and c
      // are all saved, it holds c, b, a.
      for (int i = max; i >= 0; i--) {
        CropImage image = images.get(i);
        String path = image.getPath();

        int rotation = 0;
        if (rotate) {
          rotation = image.getRotation();
        }

        // Half the screen bounds the decode, so a 1080 by 2340 screen gives limits of 540 by 1170.
        int screenWidth = UiUtils.getScreenWidth() / 2;
        int screenHeight = UiUtils.getScreenHeight() / 2;
        Bitmap originalBitmap =
            BitmapUtils.decodeSampledFile(rotation, screenWidth, path, screenHeight);
        if (originalBitmap != null) {
          Point[] crop = image.getCropPoints();
          // Without crop points, the whole bitmap is kept, with corners listed clockwise from the
          // top left.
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

          // The crop replaces the file at the image's own path, and only a successful save adds
          // the image to croppedImages.
          if (FileUtils.saveBitmap(output, image.getPath())) {
            croppedImages.add(image);
          }
        }
      }

    }
  }

  public interface Callback {
    void onStarted();

    void onFinished();
  }
}
