/*
 * Handles a tap on a notification's icon. It fires the content intent, starts
 * NotificationServiceStatusBar, sends the close broadcast and reports the bound position to the
 * grid's RemoveCallback.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Intent;
import android.view.View;

import melnerix.notification.center.notify.ui.NotificationServiceStatusBar;
import melnerix.notification.center.notify.os10.models.NotificationModel;

class IconClickListener implements View.OnClickListener {
    final NotificationGridAdapter adapter;
    private final NotificationModel notificationModel;
    private final int position;

    IconClickListener(NotificationGridAdapter notificationGridAdapter, NotificationModel notificationModel, int position) {
        this.adapter = notificationGridAdapter;
        this.notificationModel = notificationModel;
        this.position = position;
    }

    public void onClick(View v) {
        try {
            // A failing send jumps to the catch, so none of the later steps run and the row is
            // kept.
            this.notificationModel.getContentIntent().send();
            this.adapter.context.startService(new Intent(this.adapter.context, NotificationServiceStatusBar.class));
            this.adapter.sendCloseBroadcast();
            this.adapter.callback.onRemoved(this.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
