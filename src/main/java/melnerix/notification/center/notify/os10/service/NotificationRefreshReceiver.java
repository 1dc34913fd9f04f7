/*
 * On any broadcast, asks the service to update its carrier name. Nothing is read from the intent,
 * and the receiver keeps no state besides the service.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationRefreshReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    NotificationRefreshReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		service.updateCarrierName();
	}
}
