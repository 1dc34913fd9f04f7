/*
 * Test helper that starts StatusBarNotificationService under Robolectric and then drives it. start
 * sets a SIM operator and a sticky battery broadcast before the service is created, so onCreate
 * sees both. showPages replays the notification listener's reply, openPanel drags the touch strip,
 * and isPanelOpen reads the content window's position. Every other method works on the service
 * that start returned.
 */
package melnerix.notification.center.notify.os10.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Starts StatusBarNotificationService on a device with a SIM "Op" and a battery at 50 %. */
public final class BarStarter {

    /**
     * plugged goes into EXTRA_PLUGGED, where 0 is BatteryManager's value for not plugged.
     * StatusBarTest passes BATTERY_PLUGGED_AC to see the charging state.
     */
    public static StatusBarNotificationService start(int plugged) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Op");
        // The broadcast is sticky, so a receiver registered later, in onCreate, still gets it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        ServiceController<StatusBarNotificationService> controller = Robolectric.buildService(StatusBarNotificationService.class);
        // A device hands the sticky battery broadcast to the new receiver after onCreate returns;
        // Robolectric hands it over inside registerReceiver, before the bar exists, so it lands here.
        controller.get().batteryText = new TextView(app);
        // controller.get() returns the instance that create() later calls onCreate on, so these
        // views are in place when the early battery broadcast arrives.
        controller.get().batteryIcon = new ImageView(app);
        StatusBarNotificationService service = controller.create().get();
        // Drains work that onCreate posted to the main looper, so callers see a finished bar.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Plays the notification listener's reply (no notifications), upon which the panel builds its pages. */
    public static ViewPager showPages(StatusBarNotificationService service) {
        // A listener component of this package is written into the secure enabled-listeners
        // setting before onStartCommand, so the start runs with notification access granted.
        Settings.Secure.putString(service.getContentResolver(), "enabled_notification_listeners", service.getPackageName() + "/.Listener");
        service.onStartCommand(new Intent(service, StatusBarNotificationService.class), 0, 1);
        // The reply carries an empty list under "seriinoty", meaning no notifications; setPackage
        // keeps the broadcast inside this app.
        service.sendBroadcast(new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE").setPackage(service.getPackageName())
                .putParcelableArrayListExtra("seriinoty", new ArrayList<Parcelable>()));
        shadowOf(Looper.getMainLooper()).idle();
        return service.viewPager;
    }

    /** Drags the touch strip down the whole screen, which opens the panel. */
    public static void openPanel(StatusBarNotificationService service) {
        View strip = service.transparentLayout.findViewById(R.id.view);
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Both events share down time t; the UP comes 1000 ms later at the full screen height, a
        // slow drag that ends at rest at the bottom, so the panel opens by position, not by fling.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 0, service.getResources().getDisplayMetrics().heightPixels, 0));
    }

    public static boolean isPanelOpen(StatusBarNotificationService service) {
        // The panel counts as open only at y 0; closed, it sits at a negative y (barHeight minus
        // the screen height in NotificationPanelTest).
        return service.contentParams.y == 0;
    }
}
