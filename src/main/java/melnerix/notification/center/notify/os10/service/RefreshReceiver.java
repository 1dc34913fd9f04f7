/*
 * On any broadcast, has the service redraw its clock. The intent's action and extras are not read.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	private final StatusBarNotificationService service;

	RefreshReceiver(StatusBarNotificationService service) {
		this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		service.updateClock();
	}
}
