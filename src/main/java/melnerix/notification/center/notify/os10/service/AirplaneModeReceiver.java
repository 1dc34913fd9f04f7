/*
 * Shows the plane icon and hides the carrier text while airplane mode is on, and does the reverse
 * when it is off, reading the airplane-mode setting afresh on each broadcast.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

class AirplaneModeReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    AirplaneModeReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// Before API 17 the setting is read from Settings.System, and from API 17 on from
		// Settings.Global. A missing value reads as 0 (off), so the carrier text shows.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0) {
				service.planeIcon.setVisibility(View.VISIBLE);
				service.carrierText.setVisibility(View.GONE);
			} else {
				service.planeIcon.setVisibility(View.GONE);
				service.carrierText.setVisibility(View.VISIBLE);
			}
		} else {
			if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
				service.planeIcon.setVisibility(View.VISIBLE);
				service.carrierText.setVisibility(View.GONE);
			} else {
				service.planeIcon.setVisibility(View.GONE);
				service.carrierText.setVisibility(View.VISIBLE);
			}
		}
	}

}
