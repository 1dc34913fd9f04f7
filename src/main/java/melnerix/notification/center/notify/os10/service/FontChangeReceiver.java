/*
 * Loads the font file named by the "nameFont" extra from the app's assets/fonts folder and applies
 * it to the carrier, clock and battery labels.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

class FontChangeReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    FontChangeReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// Typeface.createFromAsset throws if the asset is not found. A missing extra gives the
		// path "fonts/null", so the labels are not changed.
		Typeface font = Typeface.createFromAsset(service.getAssets(), "fonts/"+intent.getStringExtra("nameFont"));
		service.carrierText.setTypeface(font);
		service.clock.setTypeface(font);
		service.batteryText.setTypeface(font);
	}
}
