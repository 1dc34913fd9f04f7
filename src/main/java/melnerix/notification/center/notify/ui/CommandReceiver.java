/*
 * Carries out broadcast commands for the notification listener service, chosen by the
 * commandMelnerix extra and compared ignoring case. clearnoti cancels one notification, list
 * starts a CollectNotificationsTask whose result comes back as another broadcast, and clearallnoti
 * cancels all. Missing or unknown commands do nothing.
 */
package melnerix.notification.center.notify.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.util.Log;

/**
 * Handles commands to list or dismiss notifications.
 */
class CommandReceiver extends BroadcastReceiver {
    final NotificationServiceStatusBar service;
    CommandReceiver(NotificationServiceStatusBar service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            String command = intent.getStringExtra("commandMelnerix");
            Log.d("NotiDebug", "called: "+command);
            if (command != null) {
                if (intent.getStringExtra("commandMelnerix").equalsIgnoreCase("clearnoti")) {
                    String packageNameStr = intent.getStringExtra("packagerNoti");
                    String tagNoti = intent.getStringExtra("tagNoti");
                    // Before Lollipop, cancelling needs a package, a tag and an integer id, so
                    // idNotyRemove must hold a decimal integer string. Because the tag is passed
                    // as null, only untagged notifications match. From Lollipop on, idNotyRemove
                    // is used as the notification key.
                    if (android.os.Build.VERSION.SDK_INT <
                            android.os.Build.VERSION_CODES.LOLLIPOP) {
                        service.cancelNotification(packageNameStr, null, ((Integer.parseInt(intent
                                .getStringExtra("idNotyRemove")))));
                    } else
                        service.cancelNotification(intent.getStringExtra("idNotyRemove"));

                } else if (intent.getStringExtra("commandMelnerix").equalsIgnoreCase("list")) {
                    new CollectNotificationsTask(service).execute();
                } else if (intent.getStringExtra("commandMelnerix").equalsIgnoreCase("clearallnoti")) {
                    service.cancelAllNotifications();
                }
            }
        } catch (BadParcelableException e) {
            e.printStackTrace();
        }

    }
}
