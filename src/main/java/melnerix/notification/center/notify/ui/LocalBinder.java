/*
 * Binder that gives in-process bound clients the NotificationServiceStatusBar instance it wraps,
 * through getService.
 */
package melnerix.notification.center.notify.ui;

import android.os.Binder;

public class LocalBinder extends Binder {
    final NotificationServiceStatusBar service;
    public LocalBinder(NotificationServiceStatusBar service) { this.service = service; }
    public NotificationServiceStatusBar getService() {
        return service;
    }
}
