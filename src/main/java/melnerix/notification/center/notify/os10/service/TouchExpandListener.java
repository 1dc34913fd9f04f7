/*
 * Any touch on the attached view expands the service's search view. Returning true consumes the
 * event, so the view's own touch and click handling never runs.
 */
package melnerix.notification.center.notify.os10.service;

import android.view.MotionEvent;
import android.view.View;

class TouchExpandListener implements View.OnTouchListener {

    private final StatusBarNotificationService service;

    TouchExpandListener(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		service.searchView.onActionViewExpanded();
		return true;
	}

}
