/*
 * On a click, takes focus away from the service's search view and changes nothing else.
 */
package melnerix.notification.center.notify.os10.service;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

    private final StatusBarNotificationService service;

    SearchClearClickListener(StatusBarNotificationService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.searchView.clearFocus();
    }
}
