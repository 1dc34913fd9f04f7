/*
 * Writes the battery level from the broadcast to the service's battery text as a percentage. It
 * then swaps the battery icon for a drawable chosen by the ten-point band the level falls in.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.melnerix.notification.inotify.R;

class BatteryLevelReceiver extends BroadcastReceiver {

	private final StatusBarNotificationService service;

	BatteryLevelReceiver(StatusBarNotificationService service) {
		this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing EXTRA_LEVEL reads as 0, which shows "0%" and the lowest-band drawable. The
		// value is used as it is, without dividing by EXTRA_SCALE.
		int lev = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		service.batteryText.setText(String.valueOf(lev) + "%");

		// Each band is half-open. For example, 47 passes neither of the tests before this one's 40
		// band and matches 40 to 49, which picks the 50percent drawable.
		if (lev >= 0 && lev < 5) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_5percent));
		} else if (lev >= 5 && lev < 10) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_10percent));
		} else if (lev >= 10 && lev < 20) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_20percent));
		} else if (lev >= 20 && lev < 30) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_30percent));
		} else if (lev >= 30 && lev < 40) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_40percent));
		} else if (lev >= 40 && lev < 50) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_50percent));
		} else if (lev >= 50 && lev < 60) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_60percent));
		} else if (lev >= 60 && lev < 70) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_70percent));
		} else if (lev >= 70 && lev < 80) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_80percent));
		} else if (lev >= 80 && lev < 90) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_80percent));
		} else if (lev >= 90 && lev < 100) {
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_pin_90percent));
		} else if (lev == 100) {
			// Only exactly 100 shows the filled drawable. A level below 0 or above 100 matches no
			// branch, so the previous icon stays while the text still updates.
			service.batteryIcon.setImageDrawable(service.getResources().getDrawable(R.drawable.orange_battery_fill));
		}

	}
}
