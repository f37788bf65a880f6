/*
 * Turns the MediaStore image row under a cursor into an Image, keeping only rows with width and
 * height, a JPEG, PNG or WebP type, and a header that decodes. imageFromCursor reads the row at
 * the cursor's current position and builds the content URI from _id. It then calls
 * isImageReadable, which opens the stream and decodes only the bounds. Any failed check or missing
 * column gives null, so callers must skip nulls.
 */
package app.imaging;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import ru.quavilio.imagetopdfconverter.model.Image;

public final class MediaImages {

    public static Image imageFromCursor(Context context, Cursor cursor) {
        try {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            // From Android 10 the path is relative_path, a folder relative to the storage volume;
            // earlier versions give the absolute _data path.
            String path = cursor.getString(cursor.getColumnIndexOrThrow(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "relative_path" : "_data"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
            String width = cursor.getString(cursor.getColumnIndexOrThrow("width"));
            String height = cursor.getString(cursor.getColumnIndexOrThrow("height"));
            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"));
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            // Rows lacking width or height are dropped before the type lookup and the stream
            // decode, which is the costliest check.
            if (width != null && height != null) {
                String type = context.getContentResolver().getType(uri);
                if (isImageReadable(context, uri)
                        && ("image/jpeg".equals(type) || "image/png".equals(type) || "image/webp".equals(type))) {
                    return new Image(uri, path, name, dateModified);
                }
            }
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isImageReadable(Context context, Uri uri) {
        InputStream stream = null;
        try {
            // Only the bounds are decoded to check that the image can be read
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            stream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(stream, null, options);
            // When only bounds are decoded, a stream that cannot be decoded leaves both sizes at
            // -1.
            return options.outWidth != -1 && options.outHeight != -1;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
