/*
 * Makes the charging icon visible on any broadcast it receives, without looking at the intent.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ChargingShowReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    ChargingShowReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// Undoes the INVISIBLE state set by ChargingHideReceiver. Both receivers touch only
		// chargingIcon.
		service.chargingIcon.setVisibility(View.VISIBLE);
	}

}
