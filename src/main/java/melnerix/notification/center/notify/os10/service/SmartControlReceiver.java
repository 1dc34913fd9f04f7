/*
 * Reacts to any broadcast, whatever its intent, by having its SmartControlService rebuild its
 * layouts through updateLayouts and then setting the service's panelCollapsed flag to true.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmartControlReceiver extends BroadcastReceiver {

    final SmartControlService smartControlService;
    SmartControlReceiver(SmartControlService smartControlService) {

        this.smartControlService = smartControlService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        this.smartControlService.updateLayouts();

        smartControlService.panelCollapsed = true;
    }
}
