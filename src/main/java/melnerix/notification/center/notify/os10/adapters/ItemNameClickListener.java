/*
 * Handles a tap on a notification's app name with the same steps as the icon listener, except that
 * NotificationServiceStatusBar is started before the content intent is fired.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Intent;
import android.view.View;

import melnerix.notification.center.notify.ui.NotificationServiceStatusBar;
import melnerix.notification.center.notify.os10.models.NotificationModel;

class ItemNameClickListener implements View.OnClickListener {
    final NotificationGridAdapter adapter;
    private final int position;
    private final NotificationModel notificationModel;

    ItemNameClickListener(NotificationGridAdapter notificationGridAdapter, NotificationModel notificationModel, int position) {
        this.adapter = notificationGridAdapter;
        this.notificationModel = notificationModel;
        this.position = position;
    }

    public void onClick(View v) {
        try {
            // Because the service starts first, it is started even when the send below throws; in
            // that case the close broadcast and the removal are skipped.
            this.adapter.context.startService(new Intent(this.adapter.context, NotificationServiceStatusBar.class));
            this.notificationModel.getContentIntent().send();
            this.adapter.sendCloseBroadcast();
            this.adapter.callback.onRemoved(this.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
