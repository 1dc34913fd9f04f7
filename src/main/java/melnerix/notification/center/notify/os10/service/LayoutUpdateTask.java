/*
 * A Runnable that writes a fixed value into the content window's flags. The window keeps its old
 * flags until updateViewLayout pushes the changed params.
 */
package melnerix.notification.center.notify.os10.service;

class LayoutUpdateTask implements Runnable {

    private final StatusBarNotificationService service;

    LayoutUpdateTask(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void run() {
		service.contentParams.flags = 1000;
		service.windowManager.updateViewLayout(service.contentLayout, service.contentParams);
	}

}
