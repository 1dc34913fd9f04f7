/*
 * Drives the control centre page built by ControlCentreRig and checks it against Robolectric's
 * system and package state: toggles, brightness, torch, launchers, the calculator fallback and the
 * app slots. Each test sets that state first and builds the page afterwards. ControlCentreRig.idle
 * runs before any check that depends on work the tap defers. closePanelSent is fetched before the
 * taps and grows with each close broadcast, so its size counts the taps that closed the panel.
 */
package melnerix.notification.center.notify.os10.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melnerix.notification.inotify.R;

import java.util.List;

import melnerix.notification.center.notify.os10.models.AppItem;
import melnerix.notification.center.notify.os10.service.ControlCentreRig;
import melnerix.notification.center.notify.os10.service.SmartControlService;
import melnerix.notification.center.notify.os10.util.SystemToggles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void togglesShowTheSystemStateAndTapsChangeIt() {
        // Each setting starts opposite to what a tap makes it, so both the initial check state and
        // the flip can be seen.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        wifi.setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);

        // The page is built after the state is set, so its checkboxes mirror that state.
        Orange_AllFunctionNotyLayout page = page(ControlCentreRig.start());
        CheckBox wifiBox = page.findViewById(R.id.ckb_layout_slideup_wifi);
        CheckBox bluetoothBox = page.findViewById(R.id.ckb_layout_slideup_bluetooth);
        CheckBox silentBox = page.findViewById(R.id.ckb_layout_slideup_mute);
        CheckBox rotateBox = page.findViewById(R.id.ckb_layout_slideup_orientation);
        assertFalse(wifiBox.isChecked());
        assertTrue(bluetoothBox.isChecked());
        assertTrue(silentBox.isChecked());
        assertTrue(rotateBox.isChecked());

        // Each tap flips one setting: wifi off to on, bluetooth on to off, ringer silent to
        // normal, and auto-rotate 1 to 0.
        wifiBox.performClick();
        bluetoothBox.performClick();
        silentBox.performClick();
        rotateBox.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));

        SeekBar brightness = page.findViewById(R.id.skb_layout_slideup_brightness);
        // Progress 10 comes back as 11 but 200 comes back as 200, so the value written is not
        // always the raw progress.
        brightness.setProgress(10);
        assertEquals(11, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        brightness.setProgress(200);
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    @Config(shadows = HeldCamera.class)
    public void flashTapWarnsWithoutAFlashOrSwitchesTheTorchAndTheCameraButtonFreesIt() {
        Orange_AllFunctionNotyLayout page = page(ControlCentreRig.start());
        ImageView flash = page.findViewById(R.id.imv_layout_slideup_flash);
        // Without the flash feature, a tap only shows a toast.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        flash.performClick();
        ControlCentreRig.idle();
        assertEquals("no flash!", ShadowToast.getTextOfLatestToast());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        flash.performClick();
        ControlCentreRig.idle();
        // The torch state is read from the page's static camera parameters, and the icon from the
        // resource its drawable was made from.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Orange_AllFunctionNotyLayout.cameraParameters.getFlashMode());
        assertEquals(R.drawable.orange_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        // The lit camera instance is kept so its release can be checked after the torch goes off.
        Camera lit = SystemToggles.camera;
        flash.performClick();
        ControlCentreRig.idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Orange_AllFunctionNotyLayout.cameraParameters.getFlashMode());
        assertEquals(R.drawable.orange_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        // Off frees the camera for other apps.
        assertTrue(shadowOf(lit).isReleased());
        // The shared field is cleared, so the next tap opens a new camera.
        assertNull(SystemToggles.camera);

        // While another app holds the camera, a tap warns and the torch stays off.
        HeldCamera.held = true;
        flash.performClick();
        ControlCentreRig.idle();
        assertEquals("no flash!", ShadowToast.getTextOfLatestToast());
        // There are two toasts in all: the earlier no-flash warning and this one. Switching the
        // torch on or off shows none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(R.drawable.orange_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        // held is static, so it must be reset or later opens would keep failing.
        HeldCamera.held = false;

        // The camera button frees the torch's camera for the camera app it starts.
        flash.performClick();
        // No idle is needed: the camera is already open and previewing right after the tap.
        Camera torch = SystemToggles.camera;
        assertTrue(shadowOf(torch).isPreviewing());
        page.cameraIcon.performClick();
        // The release happens inside the click itself, before any idle.
        assertTrue(shadowOf(torch).isReleased());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void launchersStartTheirActivitiesAndClosePanel() {
        SmartControlService service = ControlCentreRig.start();
        Orange_AllFunctionNotyLayout page = page(service);
        List<Intent> closes = ControlCentreRig.closePanelSent(service);
        page.timerIcon.performClick();
        // Four launchers are tapped in turn: timer, calculator, camera, and the data toggle.
        assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(app).getNextStartedActivity().getAction());
        page.calculatorIcon.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        page.cameraIcon.performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        page.findViewById(R.id.ckb_layout_slideup_data_connect).performClick();
        Intent data = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, data.getAction());
        // The data toggle opens wireless settings with NEW_TASK as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, data.getFlags());
        ControlCentreRig.idle();
        // There is one close broadcast per launcher tap.
        assertEquals(4, closes.size());
    }

    @Test
    public void calculatorFallsBackToAnInstalledPackageNamedLikeACalculator() {
        // With this on, starting an intent that no installed activity answers fails instead of
        // being recorded.
        shadowOf(app).checkActivities(true);
        // This launcher app has no calculator in its name, so it must not be picked.
        launcherApp("com.example.notes");
        // This package has no activity at all, so even if it matches there is nothing to start.
        install("com.example.calculatorwidget");
        SmartControlService service = ControlCentreRig.start();
        List<Intent> closes = ControlCentreRig.closePanelSent(service);

        // No app declares the calculator category, so the page has to fall back to package names.
        page(service).calculatorIcon.performClick();
        ControlCentreRig.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nothing starts, but the panel still closes.
        assertEquals(1, closes.size());

        shadowOf(app.getPackageManager()).removePackage("com.example.calculatorwidget");
        // A launchable package named with a capital-C Calculator is matched and started.
        launcherApp("com.example.Calculator");
        page(service).calculatorIcon.performClick();
        ControlCentreRig.idle();
        assertEquals("com.example.Calculator", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(2, closes.size());
    }

    @Test
    public void slotsPickLaunchDeleteAndReloadTheirApps() {
        launcherApp("com.example.mail");
        // The icon is kept to check later that a reloaded slot shows this same instance.
        Drawable mapsIcon = launcherApp("com.example.maps");
        SmartControlService service = ControlCentreRig.start();
        Orange_AllFunctionNotyLayout page = page(service);

        // Tapping an empty slot opens the app grid instead of launching anything.
        page.appIcon1.performClick();
        Drawable mail = pick(page, "com.example.mail");
        assertEquals(View.GONE, page.appGrid.getVisibility());
        // The slot shows the very drawable the grid item holds, not a copy.
        assertSame(mail, page.appIcon1.getDrawable());
        page.appIcon2.performClick();
        Drawable maps = pick(page, "com.example.maps");
        assertSame(maps, page.appIcon2.getDrawable());
        // Each pick is stored under its slot's key as the package name.
        assertEquals("com.example.mail", page.prefs.getString("PACKAGE_APP_1", null));
        assertEquals("com.example.maps", page.prefs.getString("PACKAGE_APP_2", null));

        List<Intent> closes = ControlCentreRig.closePanelSent(service);
        // Tapping a filled slot launches its package and closes the panel once.
        page.appIcon1.performClick();
        ControlCentreRig.idle();
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1, closes.size());

        // A long click reveals the slot's delete badge.
        page.appIcon1.performLongClick();
        ImageView delete1 = page.findViewById(R.id.img_deleteApp1);
        assertEquals(View.VISIBLE, delete1.getVisibility());
        delete1.performClick();
        // Deleting stores an empty string rather than removing the key, and the add icon returns.
        // The badge turns INVISIBLE, so it keeps its space.
        assertEquals("", page.prefs.getString("PACKAGE_APP_1", null));
        assertEquals(R.drawable.orange_ic_add, shadowOf(page.appIcon1.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, delete1.getVisibility());

        // An app uninstalled since it was stored still shows its slot, with no icon.
        page.prefs.edit().putString("PACKAGE_APP_4", "com.example.gone").commit();
        // A new layout reads the prefs again. Slot 1 holds an empty string, so it shows the add
        // icon, and slot 2 gets maps' registered icon.
        Orange_AllFunctionNotyLayout again = new Orange_AllFunctionNotyLayout(service);
        assertEquals(R.drawable.orange_ic_add, shadowOf(again.appIcon1.getDrawable()).getCreatedFromResId());
        assertSame(mapsIcon, again.appIcon2.getDrawable());
        assertEquals(View.VISIBLE, again.appLayout4.getVisibility());
        assertNull(again.appIcon4.getDrawable());
        // Its tap opens nothing and still closes the panel.
        again.appIcon4.performClick();
        ControlCentreRig.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // This is the second close overall: one from the mail launch, one from this tap.
        assertEquals(2, closes.size());
    }

    /** Plays another app holding the camera while held is set. */
    @Implements(Camera.class)
    public static class HeldCamera extends ShadowCamera {
        /**
         * The flag is static, so it applies to every Camera.open made through this shadow.
         */
        static boolean held;

        @Implementation
        protected static Camera open() {
            // While held is set, open throws the way a failed connection to the camera service
            // does. Otherwise the normal shadow opens a camera.
            if (held) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open();
        }
    }

    /** Taps the grid's row of the given package (the shaking icons keep the looper busy). */
    private static Drawable pick(Orange_AllFunctionNotyLayout page, String packageName) {
        // The grid must be showing before a row can be picked.
        assertEquals(View.VISIBLE, page.appGrid.getVisibility());
        for (int i = 0; i < page.appGrid.getCount(); i++) {
            AppItem item = (AppItem) page.appGrid.getItemAtPosition(i);
            // Each grid item's subtitle holds its package name.
            if (item.getSubtitle().equals(packageName)) {
                // Clicking the row view the adapter builds runs the click handling on that view,
                // which picks the app and hides the grid.
                page.appGrid.getAdapter().getView(i, null, page.appGrid).performClick();
                // The item's icon is returned so callers can compare it with the slot's drawable
                // by identity.
                return item.getIcon();
            }
        }
        throw new AssertionError(packageName + " is not in the grid");
    }

    private void install(String packageName) {
        // The package is installed but declares no activities, so it has no launch intent.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Drawable launcherApp(String packageName) {
        install(packageName);
        // Colouring by the name's hash gives each app its own drawable instance.
        Drawable icon = new ColorDrawable(packageName.hashCode());
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, icon);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A Main activity with a MAIN/LAUNCHER filter lets the package manager find a launch
        // intent for the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        return icon;
    }

    private static Orange_AllFunctionNotyLayout page(SmartControlService service) {
        return ControlCentreRig.page(service, Orange_AllFunctionNotyLayout.class);
    }
}
