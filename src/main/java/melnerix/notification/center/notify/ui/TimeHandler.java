/*
 * Handler bound to the constructing thread's looper that shows ActivitySetTime's pendingItems when
 * message 0 arrives; an empty list or any other message code does nothing.
 */
package melnerix.notification.center.notify.ui;

import android.os.Handler;
import android.os.Message;

class TimeHandler extends Handler {
    final ActivitySetTime activity;
    TimeHandler(ActivitySetTime parent) {
        super();
        this.activity = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Items are ready; show them.
            case 0:
                if (activity.pendingItems.size() > 0) {
                    activity.showLinks(activity.pendingItems);
                }
                break;

            default:
                break;
        }
    }
}
