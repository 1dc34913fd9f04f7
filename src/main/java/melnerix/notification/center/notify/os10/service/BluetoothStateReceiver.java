/*
 * Shows the Bluetooth icon when the adapter reports it has turned on, and hides it when it has
 * turned off.
 */
package melnerix.notification.center.notify.os10.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class BluetoothStateReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    BluetoothStateReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); 
		  if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			  // A missing EXTRA_STATE gives BluetoothAdapter.ERROR. That value, and the turning-on
			  // and turning-off states, match neither test, so the icon keeps its current
			  // visibility.
			  final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR); 
		        if (state == BluetoothAdapter.STATE_OFF){
		        	service.bluetoothIcon.setVisibility(View.GONE);
		        }
		        if (state == BluetoothAdapter.STATE_ON){
		        	service.bluetoothIcon.setVisibility(View.VISIBLE);
		        }
		    }
		
	}
}
