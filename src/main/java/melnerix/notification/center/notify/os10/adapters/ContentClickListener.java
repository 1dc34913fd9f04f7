/*
 * Fires a notification's content intent when its whole grid row is tapped. Unlike the other row
 * listeners, it neither closes the panel nor removes the row, and a failure is only logged.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.view.View;

import melnerix.notification.center.notify.os10.models.NotificationModel;

class ContentClickListener implements View.OnClickListener {
    final NotificationGridAdapter adapter;
    private final NotificationModel notificationModel;

    ContentClickListener(NotificationGridAdapter notificationGridAdapter, NotificationModel notification) {
        this.adapter = notificationGridAdapter;
        this.notificationModel = notification;
    }

    public void onClick(View v) {
        try {
            this.notificationModel.getContentIntent().send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
