/*
 * Binds to the looper of the thread that constructs it, so showLinks runs there after
 * ShuffleAppsTask posts message 0 from the background.
 */
package melnerix.notification.center.notify.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the shuffled links once they are ready.
 */
class ExitHandler extends Handler {
    final ExitActivity activity;

    ExitHandler(ExitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // An empty list shows nothing, and every other code, including the 99 that
                // ShuffleAppsTask sends on failure, is ignored.
                if (activity.items.size() > 0) {
                    activity.showLinks(activity.items);
                }
                break;
            default:
                break;
        }
    }
}
