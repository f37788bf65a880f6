package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded thumbnails, keyed by uri or path; the size is counted in KiB.
 */
public final class ImageSource extends LruCache<String, Bitmap> {
    public ImageSource(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
