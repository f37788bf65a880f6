package app.imaging;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class StoragePermissions {

    /**
     * Returns false while a request is pending, so callers must check again once the result
     * arrives. A result of 0 is treated as granted.
     */
    public static boolean ensureImagesPermission(Activity activity) {
        boolean granted = Build.VERSION.SDK_INT >= 33 ? ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == 0 : ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        if (!granted) {
            ActivityCompat.requestPermissions(activity, Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
        }
        return granted;
    }

    public static boolean ensureStoragePermission(Activity activity) {
        // From API 29 no write permission is requested at all.
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        boolean granted = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        if (!granted) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1003);
        }
        return granted;
    }
}
