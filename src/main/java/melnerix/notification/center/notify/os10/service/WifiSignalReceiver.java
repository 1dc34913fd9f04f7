package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import com.melnerix.notification.inotify.R;

class WifiSignalReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    WifiSignalReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		WifiManager wifiManager = (WifiManager)service.getSystemService(Context.WIFI_SERVICE);
		// Only the enabled state shows the icon; every other, including turning on or off, hides it.
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			service.wifiIcon.setVisibility(View.VISIBLE);
			// Only the scan entry whose BSSID matches the connected network repaints the icon. If
			// several entries match, the last one wins.
			for(ScanResult result : wifiManager.getScanResults()) {
				if(result.BSSID.equals(wifiManager.getConnectionInfo().getBSSID())) {
					// The quality value is the connection's RSSI as a level from 0 to 100
					// (result.level is the scan's dBm, not a level count). For example, -60 dBm
					// gives 88, which picks wifi_black_2.
					int quality = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 101);
					// A quality below 25 leaves the icon as it was.
					if (quality >= 100) {
						service.wifiIcon.setImageResource(R.drawable.orange_wifi_black_3);
					} else if (quality >= 75) {
						service.wifiIcon.setImageResource(R.drawable.orange_wifi_black_2);
					} else if (quality >= 50) {
						service.wifiIcon.setImageResource(R.drawable.orange_wifi_black_1);
					} else if (quality >= 25) {
						service.wifiIcon.setImageResource(R.drawable.orange_wifi_black_0);
					}
				}
			}
		} else {
			service.wifiIcon.setVisibility(View.GONE);
		}
	}

}
