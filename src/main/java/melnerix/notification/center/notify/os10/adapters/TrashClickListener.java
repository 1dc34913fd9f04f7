/*
 * Removes a grid row on a trash tap by reporting its bound position to the RemoveCallback, without
 * firing the notification's intent or closing the panel.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.view.View;

class TrashClickListener implements View.OnClickListener {
    final NotificationGridAdapter adapter;
    private final int position;

    TrashClickListener(NotificationGridAdapter notificationGridAdapter, int position) {
        this.adapter = notificationGridAdapter;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.callback.onRemoved(this.position);
    }
}
