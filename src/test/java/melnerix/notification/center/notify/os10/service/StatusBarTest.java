/*
 * Tests how StatusBarNotificationService builds and restyles the status bar from the "SAVE"
 * preferences. One test stores settings before BarStarter.start, another changes them afterwards
 * and sends the matching local broadcasts, and a third checks the carrier text fallbacks. send
 * delivers each broadcast and drains the main looper, so the receiver has run before the
 * assertions. assertLook checks that every text has the same color and typeface and that every
 * icon has the same SRC_ATOP tint.
 */
package melnerix.notification.center.notify.os10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SAVE", Context.MODE_PRIVATE);

    @Test
    public void barIsBuiltFromWhatIsStored() {
        // Everything is stored before the bar starts, so these values must come from onCreate
        // alone: 12-hour clock, bar color, red text, font file, carrier name and the signal
        // switched off.
        prefs.edit().putString("FORMATTIME", "Time_12").putInt("SETSTATUSBAR", 0xFF123456)
                .putInt("SET_COLOR_TEXT_STATUSBAR", 0xFFFF0000).putString("SET_FONT_TEXT_STATUSBAR", "DejaVuSerif.ttf")
                .putString("MOBINAME", "Mine").putBoolean("SIGNAL", false).commit();
        // An AC charger with the battery at 50 % must show the charging icon and the charging fill
        // drawable.
        StatusBarNotificationService s = BarStarter.start(BatteryManager.BATTERY_PLUGGED_AC);

        WindowManager wm = (WindowManager) s.getSystemService(Context.WINDOW_SERVICE);
        // The bar view must be one of the window manager's views, ceil(25 * density) pixels tall,
        // e.g. 25 at density 1 and 38 at 1.5.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(s.statusBarView));
        assertEquals(Math.ceil(25 * app.getResources().getDisplayMetrics().density), s.statusBarView.getLayoutParams().height, 0);
        assertEquals(0xFF123456, ((ColorDrawable) s.statusBarLayout.getBackground()).getColor());
        assertLook(s, 0xFFFF0000, "fonts/DejaVuSerif.ttf");
        assertEquals("Mine", s.carrierText.getText().toString());
        // While charging, the ln_battery group stays hidden but the battery text and the charging
        // icon show.
        assertEquals(View.GONE, s.statusBarView.findViewById(R.id.ln_battery).getVisibility());
        assertEquals(View.VISIBLE, s.batteryText.getVisibility());
        assertEquals(View.VISIBLE, s.chargingIcon.getVisibility());
        assertEquals(R.drawable.orange_battery_fill_charging, shadowOf(s.batteryIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsBroadcastsChangeTheBarAtOnce() {
        StatusBarNotificationService s = BarStarter.start(0);

        // Preferences are written first and the broadcasts only signal a change, so each receiver
        // must read its value from the preferences; the two color broadcasts carry their value as
        // an extra instead.
        prefs.edit().putBoolean("SIGNAL", false).putBoolean("BATTERY", false)
                .putString("FORMATTIME", "Time_12a").putString("MOBINAME", "Yours")
                .putString("SET_FONT_TEXT_STATUSBAR", "DejaVuSerif.ttf").commit();
        send(new Intent("setFontTextStatusBar").putExtra("nameFont", "DejaVuSerif.ttf"));
        send(new Intent("custom-event-name"));
        send(new Intent("setFormatTime"));
        send(new Intent("custom_name"));
        send(new Intent("setColorStatusBar").putExtra("color", 0xFF00FF00));
        send(new Intent("setColorTextStatusBar").putExtra("colorText", 0xFF0000FF));

        // With BATTERY off, the ln_battery group and the battery text are both hidden.
        assertEquals(View.GONE, s.statusBarView.findViewById(R.id.ln_battery).getVisibility());
        assertEquals(View.GONE, s.batteryText.getVisibility());
        assertEquals("Yours", s.carrierText.getText().toString());
        assertEquals(0xFF00FF00, ((ColorDrawable) s.statusBarLayout.getBackground()).getColor());
        // a new clock format keeps the chosen font
        assertLook(s, 0xFF0000FF, "fonts/DejaVuSerif.ttf");

        // At 15:42 each clock choice shows its own pattern on a 12-hour and on a 24-hour device.
        Calendar at = Calendar.getInstance();
        at.set(2026, Calendar.DECEMBER, 16, 15, 42);
        // At 15:42 the 12-hour patterns print 03 where the 24-hour pattern prints 15.
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
        // Each row pairs a stored clock choice with the exact text expected, and the same rows are
        // checked under both device settings, so TIME_12_24 must not change the result.
        String[][] shown = {{"Time_24", "15:42 PM"}, {"Time_12", "03:42"}, {"Time_12a", "03:42 PM"}};
        for (String device : new String[] {"12", "24"}) {
            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, device);
            for (String[] choice : shown) {
                prefs.edit().putString("FORMATTIME", choice[0]).commit();
                send(new Intent("setFormatTime"));
                // The message names the device setting and the choice, e.g. "24 Time_12", so a
                // failure shows which pair broke.
                assertEquals(device + " " + choice[0], choice[1], s.clock.getText().toString());
            }
        }
    }

    @Test
    public void carrierFallsBackToTheSimAndShowsNoSim() {
        StatusBarNotificationService s = BarStarter.start(0);
        // With no MOBINAME stored, the name comes from the SIM operator "Op" set by BarStarter.
        assertEquals("Op", s.carrierText.getText().toString());

        // An empty stored name is treated like a missing one and falls back to the SIM.
        prefs.edit().putString("MOBINAME", "").commit();
        send(new Intent("custom_name"));
        assertEquals("Op", s.carrierText.getText().toString());

        // A SIM name of one space with no stored name must show no_sim, so a blank operator name
        // counts as no SIM.
        shadowOf((TelephonyManager) s.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName(" ");
        prefs.edit().remove("MOBINAME").commit();
        send(new Intent("custom_name"));
        assertEquals(app.getString(R.string.no_sim), s.carrierText.getText().toString());
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The filters are compared by equals, so each icon needs the same color and SRC_ATOP mode. The
     * typeface's shadow records the asset path it was created from, so font must include the
     * "fonts/" folder.
     */
    private static void assertLook(StatusBarNotificationService s, int color, String font) {
        PorterDuffColorFilter tint = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        for (TextView t : new TextView[] {s.carrierText, s.clock, s.batteryText}) {
            assertEquals(color, t.getCurrentTextColor());
            assertEquals(font, ((ShadowTypeface) Shadow.extract(t.getTypeface())).getFontDescription().getFamilyName());
        }
        assertEquals(tint, s.wifiIcon.getColorFilter());
        assertEquals(tint, s.batteryIcon.getColorFilter());
        assertEquals(tint, s.chargingIcon.getColorFilter());
        assertEquals(tint, s.bluetoothIcon.getColorFilter());
        assertEquals(tint, s.signal1Icon.getColorFilter());
        assertEquals(tint, s.signal4Icon.getColorFilter());
        assertEquals(tint, s.planeIcon.getColorFilter());
    }
}
