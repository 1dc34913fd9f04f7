/*
 * Queues notification removals on a StatusBarNotificationService, which sends them only when its
 * panel closes. An id equal to clearAllNoti in any letter case queues one clear-all command; any
 * other id is appended to the pending id list.
 */
package melnerix.notification.center.notify.os10.service;

import melnerix.notification.center.notify.os10.callback.ActionCallback;

class StatusBarListener implements ActionCallback {

    final StatusBarNotificationService statusBarService;
    StatusBarListener(StatusBarNotificationService statusBarNotificationService) {

        this.statusBarService = statusBarNotificationService;
    }

    @Override
    public void onAction(boolean isDismiss, String currentId) {

        if (currentId.equalsIgnoreCase("clearAllNoti")) {
            statusBarService.pendingCommand = "clearAllNoti";
            statusBarService.clearPending = true;
        } else {
        statusBarService.clearPending = true;
        statusBarService.pendingIds.add(currentId);
        }
    }
}
