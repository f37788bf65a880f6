package media;

import android.os.Build;

/**
 * The MediaStore image columns that MediaImages.imageFromCursor reads.
 */
public final class ImageProjection {
    public static final String[] PROJECTION = {"_id", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "relative_path" : "_data",
            "_display_name", "width", "height", "date_modified"};
}
