/*
 * On any broadcast, asks the service to work out again which status icons are visible. The
 * intent's action and extras are not read.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClearReceiver extends BroadcastReceiver {

	private final StatusBarNotificationService service;

	ClearReceiver(StatusBarNotificationService service) {
		this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		service.updateStatusIconsVisibility();
		
	}
}
