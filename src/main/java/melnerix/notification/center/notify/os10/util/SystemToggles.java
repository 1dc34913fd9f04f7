/*
 * Reads and changes device settings: Wi-Fi, Bluetooth, the accelerometer rotation setting, ringer
 * mode and screen brightness. Static helpers take a Context and act at once. An instance captures
 * the Wi-Fi, Bluetooth, notification and audio services in its constructor. It backs toggles that
 * flip a setting and set a CheckBox or ImageButton drawable to match. A static Camera field holds
 * a shared camera, which releaseCamera closes.
 */
package melnerix.notification.center.notify.os10.util;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melnerix.notification.inotify.R;

public class SystemToggles {

	private Context context;
	private WifiManager wifiManager;
	private BluetoothAdapter bluetoothAdapter;
	NotificationManager notificationManager;
	boolean airplaneModeOn;

	AudioManager audioManager = null;

	public SystemToggles(Context ctx) {
		this.context = ctx;
		this.wifiManager = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		// Null on devices without Bluetooth.
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Read once here, so later airplane-mode changes don't update this field.
		airplaneModeOn = Settings.System.getInt(
				ctx.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		audioManager = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
	}

	/******************** Wifi ******************/
	public static void setWifiEnabled(Context context, boolean enable) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// WifiManager is called only when the requested state differs, so asking for the current
		// state does nothing.
		if (enable && !wm.isWifiEnabled()) // enable Wifi
			wm.setWifiEnabled(true);
		else if (!enable && wm.isWifiEnabled()) // disable Wifi
			wm.setWifiEnabled(false);
	}

	public static boolean isWifiEnabled(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wm.isWifiEnabled();
	}

	/******************** Bluetooth ******************/
	public static boolean isBluetoothEnabled() {
		// getDefaultAdapter returns null on devices without Bluetooth, which count as off.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	/**
	 * Returns false without an adapter and true when Bluetooth is already in the requested state.
	 * Otherwise it returns the result of enable or disable, which reports whether the change
	 * started, not whether it finished.
	 */
	public static boolean setBluetoothEnabled(boolean enabled) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return false;
		}
		boolean isEnabled = adapter.isEnabled();
		if (enabled && !isEnabled) {
			return adapter.enable();
		} else if (!enabled && isEnabled) {
			return adapter.disable();
		}
		return true;
	}

	/**
	 * Catches the exception that a missing adapter causes and reports false.
	 */
	private Boolean getBluetoothState() {
		Boolean enabled;

		try {
			enabled = bluetoothAdapter.isEnabled();
		} catch (Exception e) {
			enabled = false;
		}
		return enabled;
	}

	/******************** Flash ******************/
	public static Camera camera;

	public static void releaseCamera() {
		try {
			// Clearing the field after release lets later code see that no camera is held;
			// exceptions from release are ignored.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}
	}

	/******************** Auto Rotate ******************/
	public static void setAutoRotation(Context context, boolean enable) {
		// Writing Settings.System needs the WRITE_SETTINGS permission; without it, putInt throws
		// SecurityException.
		Settings.System
				.putInt(context.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, enable ? 1 : 0);
	}

	/**
	 * A missing setting reads as 0, so it counts as off.
	 */
	public static boolean isAutoRotationOn(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	/******************** Telefon Sesi ******************/
	public static boolean isSilentMode(Context context) {
		// Only silent counts; vibrate reads as not silent.
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
				.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
	}

	/**
	 * Turning silent off always goes to normal, even when the ringer was on vibrate before.
	 */
	public static void setSilentMode(Context context, boolean enable) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(enable ? AudioManager.RINGER_MODE_SILENT
						: AudioManager.RINGER_MODE_NORMAL);
	}

	private Boolean readAutoRotation() {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	private void enableAutoRotation() {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 1);
	}

	private void disableAutoRotation() {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
	}

	/**
	 * The value is written as given, with no clamping to the setting's 0 to 255 range.
	 */
	public void setScreenBrightness(int value) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, value);
	}

    /*******action night********/
 
    
    public void updateNightModeIcon(ImageButton imageNightMode) {
        // Only silent shows the "on" icon; vibrate and normal both show "off".
        switch (audioManager.getRingerMode()) {
            
            case AudioManager.RINGER_MODE_SILENT:
            	imageNightMode.setImageResource(R.drawable.orange_nightmode_on);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
            	imageNightMode.setImageResource(R.drawable.orange_nightmode_off);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            	imageNightMode.setImageResource(R.drawable.orange_nightmode_off);
                break;
        }
    }

    /*** Toggle night mode ***/

    public void toggleNightMode(CheckBox imageNightMode) {
        // Silent goes to normal, and vibrate and normal both go to silent, so two toggles that
        // start from vibrate end on normal.
        switch (audioManager.getRingerMode()) {

            case AudioManager.RINGER_MODE_SILENT:
            	imageNightMode.setButtonDrawable(R.drawable.orange_nightmode_off);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
            	imageNightMode.setButtonDrawable(R.drawable.orange_nightmode_on);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            	imageNightMode.setButtonDrawable(R.drawable.orange_nightmode_on);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
        }
    }

    public void toggleAutoRotation(CheckBox imageAutoRotation) {
        try {
            // The drawable is set only after the write succeeds. A failed write leaves the
            // drawable and the setting unchanged and shows the toast instead.
            if(readAutoRotation() == true){
                disableAutoRotation();
                imageAutoRotation.setButtonDrawable(R.drawable.orientation_off);
            }else{
                enableAutoRotation();
                imageAutoRotation.setButtonDrawable(R.drawable.orientation_on);
            }
        } catch (Exception e) {
            Toast.makeText(context, "Try failed!", Toast.LENGTH_SHORT).show();
        }
    }
}
