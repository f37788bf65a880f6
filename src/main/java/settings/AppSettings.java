package settings;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the image jobs' results to the main thread.
 */
public final class AppSettings extends Handler {
    public AppSettings() {
        super(Looper.getMainLooper());
    }
}
