/*
 * On any broadcast, has the service show its blurred panel. The intent is not inspected, and the
 * receiver keeps no state besides the service reference.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConfigChangeReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    ConfigChangeReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		service.showBlurredPanel();
	}
}
