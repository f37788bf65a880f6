package work.foreground;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Runnable that puts the service into the foreground with the given notification.
 */
public final class ForegroundNotifier implements Runnable {
    public final SystemForegroundService service;
    public final Notification notification;
    public final int notificationId;
    public final int foregroundServiceType;

    public ForegroundNotifier(SystemForegroundService service, int notificationId, Notification notification, int foregroundServiceType) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        // The overload taking a service type exists only from API 29. Older releases use the
        // two-argument form and ignore foregroundServiceType.
        if (Build.VERSION.SDK_INT >= 29) {
            this.service.startForeground(this.notificationId, this.notification, this.foregroundServiceType);
        } else {
            this.service.startForeground(this.notificationId, this.notification);
        }
    }
}
