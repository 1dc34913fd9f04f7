/*
 * Replaces the notification pages with the list carried in the "seriinoty" extra. It builds a new
 * NotePagerAdapter over that list and the service's listener, installs it on the view pager and
 * goes back to the first page.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melnerix.notification.center.notify.os10.adapters.NotePagerAdapter;

class NotificationListReceiver extends BroadcastReceiver {

    private final StatusBarNotificationService service;

    NotificationListReceiver(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// The field is assigned even when the extra is missing, so notificationList can become null here.
		service.notificationList = intent.getParcelableArrayListExtra("seriinoty");
		// When there is no list, the pager keeps its previous adapter and pages.
		if(service.notificationList != null) {
			service.pagerAdapter = new NotePagerAdapter(service, service.notificationList, service.listener);
			service.viewPager.setAdapter(service.pagerAdapter);
			service.viewPager.setCurrentItem(0);
		}
		
	}

}
