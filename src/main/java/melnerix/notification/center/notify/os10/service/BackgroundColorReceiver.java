/*
 * Sets the status bar layout's background to the colour int carried in the broadcast's "color"
 * extra.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

class BackgroundColorReceiver extends BroadcastReceiver {
	
    /**
     * The statusBarLayout is read from the service only when a broadcast arrives, so it must
     * already exist by then.
     */
    private final StatusBarNotificationService service;

    BackgroundColorReceiver(StatusBarNotificationService service) {
        this.service = service;
    }


	@Override
	public void onReceive(Context context, Intent intent) {
		// If the extra is missing, the colour is fully transparent.
		service.statusBarLayout.setBackgroundColor(intent.getIntExtra("color", Color.TRANSPARENT));  
	}


}
