/*
 * These Robolectric tests start the status bar service through BarStarter, change system state,
 * and check the visibility, drawables and text of the service's own views. Most state reaches the
 * service as application broadcasts sent by send(). send() idles the main looper so the receivers
 * have run before each assertion. Phone signal changes go through the ShadowTelephonyManager
 * instead, using SignalStrength values built by gsm() from an ASU figure. The destroy test sets
 * the phone up, calls onDestroy, and then checks that later broadcasts and signal updates no
 * longer reach the views.
 */
package melnerix.notification.center.notify.os10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;

import com.melnerix.notification.inotify.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class StatusIconsTest {

    /**
     * Broadcasts are sent through this application context, and receiver registration is counted
     * on its shadow, so both sides see the same registry.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void batteryLevelSetsTextAndBand() {
        StatusBarNotificationService s = BarStarter.start(0);
        // Each pair is a battery level and the drawable it must produce: 4 gives the 5 percent
        // pin, 47 the 50 percent pin, and 100 the full icon. 101 also gives the full icon, so a
        // level above range still maps to full.
        int[][] levelAndIcon = {{4, R.drawable.orange_pin_5percent}, {47, R.drawable.orange_pin_50percent},
                {100, R.drawable.orange_battery_fill}, {101, R.drawable.orange_battery_fill}};
        for (int[] li : levelAndIcon) {
            send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, li[0]));
            // The text is the raw level plus a percent sign, even past 100: 101 shows "101%".
            assertEquals(li[0] + "%", s.batteryText.getText().toString());
            // getCreatedFromResId gives the resource the icon drawable was inflated from, so the
            // exact image is compared, not just whether an image is present.
            assertEquals(li[1], shadowOf(s.batteryIcon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void powerBluetoothAirplaneAndWifiShowAndHideTheirIcons() {
        StatusBarNotificationService s = BarStarter.start(0);
        // The charging icon hides with INVISIBLE, not GONE, both at start and after disconnect, so
        // it keeps its place in the layout.
        assertEquals(View.INVISIBLE, s.chargingIcon.getVisibility());
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(View.VISIBLE, s.chargingIcon.getVisibility());
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(View.INVISIBLE, s.chargingIcon.getVisibility());

        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals(View.VISIBLE, s.bluetoothIcon.getVisibility());
        // TURNING_OFF still leaves the Bluetooth icon visible; only STATE_OFF removes it, and with
        // GONE.
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        assertEquals(View.VISIBLE, s.bluetoothIcon.getVisibility());
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertEquals(View.GONE, s.bluetoothIcon.getVisibility());

        // The airplane broadcast carries no extra, so the flag must be written to Settings.Global
        // before sending. The plane icon and the carrier text always show opposite states.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        send(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        assertEquals(View.VISIBLE, s.planeIcon.getVisibility());
        assertEquals(View.GONE, s.carrierText.getVisibility());
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        send(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        assertEquals(View.GONE, s.planeIcon.getVisibility());
        assertEquals(View.VISIBLE, s.carrierText.getVisibility());

        WifiManager wifi = (WifiManager) s.getSystemService(Context.WIFI_SERVICE);
        // Scan results are emptied first, so the wifi icon can only follow the wifi state set
        // below.
        shadowOf(wifi).setScanResults(Collections.emptyList());
        // Like airplane mode, the wifi broadcast carries no state, so the state is set on the
        // WifiManager shadow before each send.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertEquals(View.GONE, s.wifiIcon.getVisibility());
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertEquals(View.VISIBLE, s.wifiIcon.getVisibility());

    }

    @Test
    public void destroyingTheBarDropsItsWindowsReceiversAndPhoneListener() {
        StatusBarNotificationService s = BarStarter.start(0);
        // Opening the pages gives the window manager views that onDestroy has to remove, which the
        // empty-views check further down depends on.
        BarStarter.showPages(s);
        // After this start command, exactly one NotificationListReceiver is registered on the
        // application; onDestroy must bring that to zero.
        s.onStartCommand(new Intent(s, StatusBarNotificationService.class), 0, 2);
        assertEquals(1, listReceivers());
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) s.getSystemService(Context.TELEPHONY_SERVICE));
        // SIM ready and a 0 ASU signal are set before destroy, so a later strong signal would
        // light bars if the phone listener were still attached.
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setSignalStrength(gsm(0));

        s.onDestroy();
        assertEquals(0, listReceivers());
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(s.getSystemService(Context.WINDOW_SERVICE))).getViews().isEmpty());
        // 20 ASU lights all four bars in the signal test, so bar one staying GONE shows the
        // listener is gone.
        phone.setSignalStrength(gsm(20));
        assertEquals(View.GONE, s.signal1Icon.getVisibility());
        // A pending clear with clearPending true is set up; a "closeNotification" local broadcast
        // after destroy must leave clearPending true, which shows the local receiver was dropped
        // as well.
        s.pendingCommand = "clearAllNoti";
        s.clearPending = true;
        LocalBroadcastManager.getInstance(s).sendBroadcast(new Intent("closeNotification"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.clearPending);
    }

    /**
     * Only receivers of type NotificationListReceiver are counted; other receivers on the
     * application are ignored.
     */
    private long listReceivers() {
        return shadowOf((Application) app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof NotificationListReceiver).count();
    }

    @Test
    public void signalStrengthShowsBarsAndNoneWithoutSim() {
        StatusBarNotificationService s = BarStarter.start(0);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) s.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        View[] bars = {s.signal1Icon, s.signal2Icon, s.signal3Icon, s.signal4Icon};
        // Each pair is an ASU value and the number of lit bars: 3 gives 1, 12 gives 3, 20 gives 4
        // and 0 gives none. Bars light from the first upward, so bar i shows when i is below the
        // count.
        int[][] asuAndBars = {{3, 1}, {20, 4}, {12, 3}, {0, 0}};
        for (int[] ab : asuAndBars) {
            phone.setSignalStrength(gsm(ab[0]));
            for (int i = 0; i < bars.length; i++) {
                // The failure message names the ASU value and the bar, so a wrong bar can be found
                // without a debugger.
                assertEquals(ab[0] + " asu, bar " + (i + 1), i < ab[1] ? View.VISIBLE : View.GONE, bars[i].getVisibility());
            }
        }
        // The bars are lit at full strength first, so the check after removing the SIM has
        // something to hide.
        phone.setSignalStrength(gsm(20));
        phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // A fresh strength update is sent after the SIM is marked absent, because the SIM state is
        // checked when signal updates arrive. With no SIM, 20 ASU must hide all four bars.
        phone.setSignalStrength(gsm(20));
        for (View bar : bars) {
            assertEquals(View.GONE, bar.getVisibility());
        }
    }

    /**
     * RSSI is 2 × asu − 113 dBm: 0 gives −113, 3 gives −107, 12 gives −89 and 20 gives −73.
     */
    private static SignalStrength gsm(int asu) {
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(2 * asu - 113).build())).build();
    }

    /**
     * sendBroadcast only queues delivery; idling the main looper runs every receiver before this
     * returns.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
