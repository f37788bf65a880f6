/*
 * Writes bitmaps to disk as PNG or JPEG and copies files or content URIs to a path. Streams are
 * opened through java.nio Files on API 26 and later and through the java.io file streams before
 * that. Failures are printed and reported as false or -1 instead of being thrown, and streams are
 * flushed and closed in finally blocks. deleteRecursively removes a file tree depth first.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FileUtils {

   /**
    * Picks PNG only for a path ending in lowercase .png and JPEG otherwise, both at quality 100.
    * Returns compress's result, or false on IOException.
    */
   public static boolean saveBitmap(Bitmap bitmap, String path) {
      OutputStream outputStream = null;

      boolean saved;
      try {
         int sdk = Build.VERSION.SDK_INT;
         if (sdk >= Build.VERSION_CODES.O) {
            outputStream = Files.newOutputStream(Paths.get(path));
         } else {
            outputStream = new FileOutputStream(path);
         }
         Bitmap.CompressFormat format;
         int quality;
         if (path.endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
            quality = 100;
         } else {
            format = Bitmap.CompressFormat.JPEG;
            quality = 100;
         }
         saved = bitmap.compress(format, quality, outputStream);
      } catch (IOException e) {
         e.printStackTrace();
         saved = false;
      } finally {
         if (outputStream != null) {
            try {
               outputStream.flush();
               outputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

      return saved;
   }

   // Returns the input's available() byte count, or -1 on failure
   public static int copyFile(String inputPath, String outputPath) {
      InputStream inputStream = null;
      OutputStream outputStream = null;

      try {
         int sdk = Build.VERSION.SDK_INT;
         if (sdk >= Build.VERSION_CODES.O) {
            inputStream = Files.newInputStream(Paths.get(inputPath));
         } else {
            inputStream = new FileInputStream(inputPath);
         }

         // available() is read before any byte is copied, so the returned value is not a count of
         // bytes written.
         int available = inputStream.available();
         if (sdk >= Build.VERSION_CODES.O) {
            outputStream = Files.newOutputStream(Paths.get(outputPath));
         } else {
            outputStream = new FileOutputStream(outputPath);
         }

         byte[] buf = new byte[1024];

         int read;
         // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024 bytes
         // is written as soon as it is read.
         while ((read = inputStream.read(buf)) > 0) {
            outputStream.write(buf, 0, read);
         }

         return available;
      } catch (IOException e) {
         e.printStackTrace();
         return -1;
      } finally {
         // The output is flushed and closed before the input. An IOException here is only printed,
         // so the value already chosen by the try or catch is still returned.
         try {
            if (outputStream != null) {
               outputStream.flush();
               outputStream.close();
            }

            if (inputStream != null) {
               inputStream.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
   }

   // Returns the input's available() byte count, or -1 on failure
   public static int copyUriToFile(Context context, Uri inputUri, String outputPath) {
      // A null context gives -1 before any stream is opened.
      if (context == null) {
         return -1;
      } else {
         InputStream inputStream = null;
         OutputStream outputStream = null;

         try {
            // The input comes from the ContentResolver, so any URI it can open can be copied; the
            // copy then follows the same loop as copyFile.
            inputStream = context.getContentResolver().openInputStream(inputUri);
            int available = inputStream.available();
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.O) {
               outputStream = Files.newOutputStream(Paths.get(outputPath));
            } else {
               outputStream = new FileOutputStream(outputPath);
            }

            byte[] buf = new byte[1024];

            int read;
            while ((read = inputStream.read(buf)) > 0) {
               outputStream.write(buf, 0, read);
            }

            return available;
         } catch (IOException e) {
            e.printStackTrace();
            return -1;
         } finally {
            try {
               if (outputStream != null) {
                  outputStream.flush();
                  outputStream.close();
               }

               if (inputStream != null) {
                  inputStream.close();
               }
            } catch (IOException e) {
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Children are deleted before the directory itself because File.delete fails on a non-empty
    * directory. listFiles returns null on an I/O error, which skips that level's children, and
    * delete's boolean result is ignored.
    */
   public static void deleteRecursively(File dir) {
      if (dir.isDirectory()) {
         File[] children = dir.listFiles();
         if (children != null) {
            for (File c : children) {
               deleteRecursively(c);
            }
         }
      }
      dir.delete();
   }
}
