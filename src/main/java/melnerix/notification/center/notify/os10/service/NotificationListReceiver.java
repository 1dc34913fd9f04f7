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
		// The field is assigned even when the extra is missing, so appList can become null here.
		service.appList = intent.getParcelableArrayListExtra("seriinoty");
		// A null list keeps the current adapter. A new list rebuilds the adapter and returns the
		// pager to its first page.
		if(service.appList != null) {
			service.pagerAdapter = new NotePagerAdapter(service, service.appList, service.listener);
			service.viewPager.setAdapter(service.pagerAdapter);
			service.viewPager.setCurrentItem(0);
		}
		
	}

}
