/*
 * Registered as the view pager's page-change listener, but ignores page selection, scrolling and
 * scroll-state changes.
 */
package melnerix.notification.center.notify.os10.service;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final StatusBarNotificationService service;

    PageChangeListener(StatusBarNotificationService service) {
        this.service = service;
    }

    /**
     * Every callback body is empty, so attaching this listener changes nothing in the pager or the
     * service.
     */
    @Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}


}
