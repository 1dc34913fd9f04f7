/*
 * Tints the status bar in a single colour. The "colorText" extra becomes the text colour of the
 * carrier, clock and battery labels, and the colour filter of each status icon.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

class ColorChangeReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    ColorChangeReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra is read afresh for every view, so all of them get the same value. A missing
		// extra falls back to white for each one.
		service.carrierText.setTextColor(intent.getIntExtra("colorText", Color.WHITE));
		service.clock.setTextColor(intent.getIntExtra("colorText", Color.WHITE));
		service.batteryText.setTextColor(intent.getIntExtra("colorText", Color.WHITE));
		// setColorFilter with a plain colour int tints in SRC_ATOP mode, so every opaque pixel
		// takes the colour and transparent areas stay transparent.
		service.wifiIcon.setColorFilter(intent.getIntExtra("colorText", Color.WHITE));
		service.batteryIcon.setColorFilter(intent.getIntExtra("colorText", Color.WHITE));
		service.chargingIcon.setColorFilter(intent.getIntExtra("colorText", Color.WHITE));
		service.bluetoothIcon.setColorFilter(intent.getIntExtra("colorText", Color.WHITE));
		service.signal1Icon.setColorFilter(intent.getIntExtra("colorText", Color.WHITE));
		service.signal2Icon.setColorFilter(intent.getIntExtra("colorText", Color.WHITE));
		service.signal3Icon.setColorFilter(intent.getIntExtra("colorText", Color.WHITE));
		service.signal4Icon.setColorFilter(intent.getIntExtra("colorText", Color.WHITE));
		service.planeIcon.setColorFilter(intent.getIntExtra("colorText", Color.WHITE));
		
	}
}
