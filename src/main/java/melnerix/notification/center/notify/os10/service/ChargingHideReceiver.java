/*
 * Hides the charging icon on any broadcast it receives, ignoring the intent's contents.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ChargingHideReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    ChargingHideReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// INVISIBLE rather than GONE, so the icon keeps its space and the views next to it do not
		// shift.
		service.chargingIcon.setVisibility(View.INVISIBLE);
	}

}
