/*
 * On any broadcast, calls the service's collapseToTop. The intent is not checked, including
 * whether the screen went on or off.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    ScreenStateReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		service.collapseToTop();
	}
}
