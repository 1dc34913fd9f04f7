/*
 * These tests cover HomeActivity's settings rows. Each setting row is gated by the "ACCESS" flag
 * in the "SAVE" preferences. Without it, a tap only shows the enable toast. With it, taps flip
 * switches, store values and broadcast the change. Enable, share and rate need no flag. The
 * control centre switch starts or stops SmartControlService. Resume starts it again while
 * "CONTROL_NOW" is true.
 */
package melnerix.notification.center.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.melnerix.notification.inotify.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import melnerix.notification.center.notify.os10.service.SmartControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {

    /**
     * The app's web store URL: share text ends with it, and rate falls back to it.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=melnerix.notification.center.notify.os10";

    private final SharedPreferences save = RuntimeEnvironment.getApplication().getSharedPreferences("SAVE", 0);

    /**
     * setup runs create, start and resume, so the screen is ready for clicks.
     */
    private ActivityController<HomeActivity> home() {
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
    }

    /**
     * The drawable resource behind a switch's background shows whether it is drawn on or off.
     */
    private static int switchImage(HomeActivity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void withoutAccessEachOptionToastsAndChangesNothingWhileEnableShareAndRateWork() {
        HomeActivity a = home().get();
        // These seven rows all require ACCESS; without it, each one shows the enable toast.
        int[] gated = {R.id.ln_signal, R.id.ln_battery, R.id.ln_mobiname, R.id.ln_formatTime,
                R.id.rlt_control, R.id.ln_statusbarColor, R.id.ln_textColor};
        for (int id : gated) {
            // Resetting first makes each check see only the toast from this click.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals(a.getString(R.string.enable_melnerix), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(a).getNextStartedService());
        assertNull(ShadowDialog.getLatestDialog());
        // Only the two screen-size keys written at startup exist, which proves the gated taps
        // stored nothing.
        assertEquals(new HashSet<>(Arrays.asList("FULL_SCREEN_HEIGHT", "FULL_SCREEN_WIDTH")), save.getAll().keySet());
        // With no stored values, signal and battery start on and the control centre starts off.
        assertEquals(R.drawable.orange_switch_on, switchImage(a, R.id.img_signal));
        assertEquals(R.drawable.orange_switch_on, switchImage(a, R.id.img_batty));
        assertEquals(R.drawable.orange_switch_off, switchImage(a, R.id.img_control));

        a.findViewById(R.id.ln_enable).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());

        a.findViewById(R.id.share_lay).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with a newline followed by the store URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + STORE));

        a.findViewById(R.id.rate_lay).performClick();
        // Rate tries the market URI first.
        assertEquals("market://details?id=melnerix.notification.center.notify.os10",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensTheWebPageWhereNoStoreAppAnswers() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Only a browser answers the web URL. checkActivities(true) makes starting an unresolvable
        // intent throw, so the market attempt fails and rate falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HomeActivity a = home().get();

        a.findViewById(R.id.rate_lay).performClick();
        assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
        // The failed market launch is not recorded, so the web intent is the only started
        // activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withAccessSignalAndBatteryTapsFlipTheirSwitchAndTellTheStatusBar() {
        // ACCESS is stored before the screen is built, so the gated taps are allowed.
        save.edit().putBoolean("ACCESS", true).commit();
        HomeActivity a = home().get();
        List<Intent> heard = SettingsTestKit.listen(a, "custom-event-name");

        a.findViewById(R.id.ln_signal).performClick();
        a.findViewById(R.id.ln_battery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both settings default to true, so one tap each stores false.
        assertFalse(save.getBoolean("SIGNAL", true));
        assertFalse(save.getBoolean("BATTERY", true));
        assertEquals(R.drawable.orange_switch_off, switchImage(a, R.id.img_signal));
        assertEquals(R.drawable.orange_switch_off, switchImage(a, R.id.img_batty));
        // Each flip sends one "custom-event-name" broadcast.
        assertEquals(2, heard.size());

        // A second tap turns signal back on and sends a third broadcast.
        a.findViewById(R.id.ln_signal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(save.getBoolean("SIGNAL", false));
        assertEquals(R.drawable.orange_switch_on, switchImage(a, R.id.img_signal));
        assertEquals(3, heard.size());
    }

    @Test
    public void carrierNameDialogStoresTheTrimmedNameOnOkAndNothingOnCancel() {
        save.edit().putBoolean("ACCESS", true).commit();
        HomeActivity a = home().get();
        List<Intent> heard = SettingsTestKit.listen(a, "custom_name");

        // Typed names are trimmed before storing; a name of only spaces is stored as an empty
        // string and still broadcast.
        String[] typed = {"  My Carrier ", "   "};
        String[] stored = {"My Carrier", ""};
        for (int i = 0; i < typed.length; i++) {
            a.findViewById(R.id.ln_mobiname).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.ed_name)).setText(typed[i]);
            d.findViewById(R.id.tv_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(d.isShowing());
            assertEquals(stored[i], save.getString("MOBINAME", null));
            assertEquals(i + 1, heard.size());
        }

        // Removing the key lets the cancel check prove that nothing is written.
        save.edit().remove("MOBINAME").commit();
        a.findViewById(R.id.ln_mobiname).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ed_name)).setText("Other");
        d.findViewById(R.id.tv_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertFalse(save.contains("MOBINAME"));
        // Cancel sends no broadcast, so the count stays at 2.
        assertEquals(2, heard.size());
    }

    @Test
    public void controlCentreSwitchStartsAndStopsItsServiceAndResumeRestartsIt() {
        save.edit().putBoolean("ACCESS", true).commit();
        ActivityController<HomeActivity> c = home();
        HomeActivity a = c.get();
        // With CONTROL_NOW unset, setup starts no service.
        assertNull(shadowOf(a).getNextStartedService());

        a.findViewById(R.id.rlt_control).performClick();
        // Turning the switch on stores CONTROL_NOW true and starts SmartControlService.
        assertTrue(save.getBoolean("CONTROL_NOW", false));
        assertEquals(SmartControlService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.orange_switch_on, switchImage(a, R.id.img_control));

        // Resuming while CONTROL_NOW is true starts the service again.
        c.pause().resume();
        assertEquals(SmartControlService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());

        // turning it off needs no ACCESS
        save.edit().remove("ACCESS").commit();
        a.findViewById(R.id.rlt_control).performClick();
        assertFalse(save.getBoolean("CONTROL_NOW", true));
        // Turning it off stores false and stops the service.
        assertEquals(SmartControlService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.orange_switch_off, switchImage(a, R.id.img_control));
        c.pause().resume();
        // Once CONTROL_NOW is false, resume no longer starts the service.
        assertNull(shadowOf(a).getNextStartedService());
    }
}
