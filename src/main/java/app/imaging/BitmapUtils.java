/*
 * Decodes images from file paths or content URIs at a reduced sample size, turns them upright from
 * their EXIF orientation plus a caller-given angle, and offers helpers to scale, measure and
 * rasterize drawables. Both sampled decoders read the dimensions in a bounds-only pass, pick a
 * power-of-two sample size, decode again, then pass the result to rotateBitmap. They report
 * failure as null rather than throwing, and decodeFileScaled builds on decodeSampledFile.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

   /**
    * Returns a mutable bitmap rotated by the EXIF angle plus rotation degrees, or null on any
    * Exception or OutOfMemoryError. The width limit comes before the path and the height limit
    * after it.
    */
   public static Bitmap decodeSampledFile(int rotation, int maxWidth, String path, int maxHeight) {
      try {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         options.inPreferredConfig = Bitmap.Config.ARGB_8888;
         BitmapFactory.decodeFile(path, options);
         int imgHeight = options.outHeight;
         int imgWidth = options.outWidth;
         int scale = 1;
         if (imgHeight > maxHeight || imgWidth > maxWidth) {
            int halfHeight = imgHeight / 2;

            // Doubles scale while both halved sides, divided by scale, stay above their limits.
            // For 4000x3000 and a 1000x1000 limit, the halves are 2000x1500: scale 1 passes, scale
            // 2 gives 1000 and stops, so the image decodes at 2000x1500.
            for (int halfWidth = imgWidth / 2; halfHeight / scale > maxHeight && halfWidth / scale > maxWidth; scale *= 2) {
            }
         }

         options.inSampleSize = scale;
         options.inJustDecodeBounds = false;
         options.inMutable = true;
         Bitmap bitmap = BitmapFactory.decodeFile(path, options);
         File file = new File(path);

         int orientation;
         try {
            orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
         } catch (IOException e) {
            e.printStackTrace();
            orientation = 1;
         }

         // EXIF codes 3, 6 and 8 become 180, 90 and 270 degrees; any other code, including the
         // fallback 1 used when reading fails, means no rotation.
         if (orientation != 3) {
            if (orientation != 6) {
               if (orientation == 8) {
                  orientation = 270;
               } else {
                  orientation = 0;
               }
            } else {
               orientation = 90;
            }
         } else {
            orientation = 180;
         }

         // The caller's angle adds to the EXIF angle, so code 6 with rotation 90 turns the bitmap
         // by 180; only a positive sum rotates.
         orientation += rotation;
         if (orientation > 0) {
            bitmap = rotateBitmap(orientation, bitmap);
         }

         return bitmap;
      } catch (OutOfMemoryError | Exception error) {
         return null;
      }
   }

   /**
    * Same two-pass sampling as decodeSampledFile, but reads through the ContentResolver and takes
    * the EXIF angle from readUriOrientation; returns null on any Exception or OutOfMemoryError.
    */
   public static Bitmap decodeSampledUri(Context context, Uri uri, int rotation, int maxWidth, int maxHeight) {
      InputStream inputStream = null;

      try {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         options.inPreferredConfig = Bitmap.Config.ARGB_8888;
         inputStream = context.getContentResolver().openInputStream(uri);
         BitmapFactory.decodeStream(inputStream, null, options);
         int height = options.outHeight;
         int width = options.outWidth;
         int sampleSize = 1;
         if (height > maxHeight || width > maxWidth) {
            int halfHeight = height / 2;

            for (int halfWidth = width / 2; halfHeight / sampleSize > maxHeight && halfWidth / sampleSize > maxWidth; sampleSize *= 2) {
            }
         }

         options.inSampleSize = sampleSize;
         options.inJustDecodeBounds = false;
         // The bounds pass's stream is closed before the second one takes its place.
         inputStream.close();
         // A fresh stream is needed because the bounds pass has already read through the first
         // one.
         inputStream = context.getContentResolver().openInputStream(uri);
         Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
         rotation += readUriOrientation(context, uri);
         if (rotation > 0) {
            bitmap = rotateBitmap(rotation, bitmap);
         }

         return bitmap;
      } catch (OutOfMemoryError | Exception error) {
         return null;
      } finally {
         if (inputStream != null) {
            try {
               inputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Opens its own stream on the URI and returns 0, 90, 180 or 270; a null URI or an IOException
    * gives 0.
    */
   public static int readUriOrientation(Context context, Uri uri) {
      if (uri == null) {
         return 0;
      } else {
         int degrees = 0;
         try (InputStream exifStream = context.getContentResolver().openInputStream(uri)) {
            int exifOrientation = new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            if (exifOrientation != 3) {
               if (exifOrientation != 6) {
                  if (exifOrientation == 8) {
                     degrees = 270;
                  }
               } else {
                  degrees = 90;
               }
            } else {
               degrees = 180;
            }
         } catch (IOException io) {
            io.printStackTrace();
         }
         return degrees;
      }
   }

   /**
    * Turns the bitmap clockwise by angle degrees, so a 400x300 bitmap turned by 90 comes back as
    * 300x400. On OutOfMemoryError the unrotated input is returned.
    */
   public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
      Matrix matrix = new Matrix();
      matrix.postRotate(angle);

      Bitmap result = null;
      try {
         result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      } catch (OutOfMemoryError ignored) {
      }

      return result != null ? result : bitmap;
   }

   /**
    * Fits the bitmap inside maxWidth by maxHeight while keeping its aspect ratio, then shrinks
    * both sides by margin. For 2000x1000 into 1080x1920, the ratio of 2 exceeds
    * 0.5625, so the result is 1080x540 before the margin.
    */
   public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight, int margin) {
      float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
      int newWidth = maxWidth;
      int newHeight = maxHeight;
      // When the box is relatively wider than the image, height is the bound: 1000x2000 into
      // 1080x1920 has ratio 0.5, below 0.5625, so the width becomes 960 and the height stays 1920.
      if ((float) maxWidth / (float) maxHeight > ratio) {
         newWidth = (int) (ratio * (float) maxHeight);
      } else {
         newHeight = (int) ((float) maxWidth / ratio);
      }

      // margin comes off each side after fitting, so 1080x540 with margin 40 becomes 1040x500.
      Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, newWidth - margin, newHeight - margin, true);
      return resultBitmap != null ? resultBitmap : bitmap;
   }

   /**
    * Multiplies both limits by scaleFactor before delegating, so 1080x1920 with factor 0.5 decodes
    * toward 540x960. An Exception gives null; an OutOfMemoryError retries with halved limits.
    */
   public static Bitmap decodeFileScaled(String path, int rotation, int limitWidth, int limitHeight, float scaleFactor) {
      int newWidth = (int) ((float) limitWidth * scaleFactor);
      int newHeight = (int) ((float) limitHeight * scaleFactor);
      Bitmap bitmap = null;

      Bitmap result;
      try {
         bitmap = decodeSampledFile(rotation, newWidth, path, newHeight);
      } catch (Exception e) {
         e.printStackTrace();
         result = null;
         return result;
      } catch (OutOfMemoryError oom) {
         result = decodeFileScaled(path, rotation, limitWidth / 2, limitHeight / 2, scaleFactor);
         return result;
      }

      result = bitmap;
      return result;
   }

   /**
    * Reads only the header; if the file cannot be decoded, BitmapFactory leaves both dimensions at
    * -1.
    */
   public static Size getImageSize(String imagePath) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(imagePath, options);
      return new Size(options.outWidth, options.outHeight);
   }

   /**
    * A BitmapDrawable's own bitmap is returned as is. Other drawables are drawn onto a new
    * ARGB_8888 bitmap sized from their intrinsic size, or onto a 1x1 bitmap when that size is not
    * positive.
    */
   public static Bitmap drawableToBitmap(Drawable drawable, int size) {
      if (drawable == null) {
         return null;
      } else {
         if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
               return bitmapDrawable.getBitmap();
            }
         }

         Bitmap bitmap;
         if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Scale so the shorter side matches size, unless size is 48dp
            float scale = 1.0F;
            if (size != UiUtils.dpToPx(48)) {
               int intrinsicWidth = drawable.getIntrinsicWidth();
               int intrinsicHeight = drawable.getIntrinsicHeight();
               if (intrinsicWidth != 0 || intrinsicHeight != 0) {
                  // A 100x200 drawable with size 300 gets scale 300 / 100 = 3 and renders at
                  // 300x600.
                  scale = size / (intrinsicWidth > intrinsicHeight ? (float) intrinsicHeight : intrinsicWidth);
               }
            }

            bitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale), Bitmap.Config.ARGB_8888);
         } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
         }

         Canvas canvas = new Canvas(bitmap);
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
         return bitmap;
      }
   }
}
