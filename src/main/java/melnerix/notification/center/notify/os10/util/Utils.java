/*
 * Static Android helpers shared across the app. The calendar methods query the system calendar
 * provider for today's remaining events or tomorrow's events, format the start and end times with
 * formatDate, and pack each row into a MediaInfo. getInstalledApps lists launcher activities and
 * passes icons wider than 144 px through scaleDrawable. hasNavigationBar compares real and usable
 * display metrics and stores the height difference in a static field. The other methods wrap
 * single platform calls: dp conversion, toasts, asset listing, SIM operator name, keyboard
 * toggling and the wallpaper with a bundled fallback.
 */
package melnerix.notification.center.notify.os10.util;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.models.AppItem;
import melnerix.notification.center.notify.os10.models.LabelHolder;
import melnerix.notification.center.notify.os10.models.MediaInfo;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * Pattern "0" prints a whole number with no grouping or fraction digits, so 7 becomes "7".
     */
    public static DecimalFormat integerFormat = new DecimalFormat("0");

    /**
     * The float overload keeps fractional pixels: 1.5 dp at density 2.0 gives 3.0.
     */
    public static float dpToPx(Context context, float valueInDp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, context.getResources().getDisplayMetrics());
    }

	/**
	 * The cast truncates rather than rounds: 3 dp at density 1.5 gives 4.5, returned as 4.
	 */
	public static int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	// Scales the bitmap of the drawable down to 144x144 pixels
	public static Drawable scaleDrawable(Drawable drawable, Context context) {
		// Any other Drawable type (adaptive, vector) is drawn into a 144 x 144 bitmap.
		if (!(drawable instanceof BitmapDrawable)) {
			// Bounds must cover the whole 144 x 144 bitmap before draw, otherwise the drawable
			// renders at whatever bounds it already had.
			Bitmap drawn = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, 144, 144);
			drawable.draw(new Canvas(drawn));
			return new BitmapDrawable(context.getResources(), drawn);
		}
		BitmapDrawable bd=(BitmapDrawable) drawable;
		Bitmap b = bd.getBitmap();
		// The filter flag is false, so scaling uses nearest-neighbour sampling, and aspect ratio
		// is ignored: every bitmap is stretched to a square.
		Bitmap bitmapResized = Bitmap.createScaledBitmap(b, 144, 144, false);
		return new BitmapDrawable(context.getResources(), bitmapResized);
	}


	/**
	 * Uses a 12-hour clock with an AM/PM marker, in the default locale and time zone.
	 */
	public static String formatDate(long time) {
		SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return sf.format(cal.getTime());
	}

	/**
	 * Builds 22 asset-relative paths numbered from 1, e.g. i = 0 gives
	 * "background_blur/bg_blur_1.jpg". It does not check that the files exist.
	 */
	public static List getBlurBackgroundPaths() {
		List backgroundPaths = new ArrayList();
		for(int i=0;i<22;i++) {
			backgroundPaths.add("background_blur/bg_blur_" + Utils.integerFormat.format(i + 1) + ".jpg");
		}
		return backgroundPaths;
	}

    // Calendar events from now until the end of today
    public static List getTodayEvents(Context context) {
		Calendar calendar = Calendar.getInstance();
		List events = new ArrayList();

		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
    	String date = dateFormat.format(calendar.getTime());
		long now = calendar.getTimeInMillis();

		// The end of today is found by formatting today's date as text and parsing it back with a
		// 23:59:59 time. If parsing fails, the trace is printed and endCalendar stays at the
		// current time.
		DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss MM/dd/yy");
		Calendar endCalendar = Calendar.getInstance();
		try {
			Date endTime = timeFormat.parse("23:59:59 " + date);
			endCalendar.setTime(endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The selection is built by concatenating millisecond values. It keeps events that start
		// at or after now and end before the end-of-day bound, ordered by start time. Result
		// column indexes follow this projection order.
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), new String[] { "_id", "title", "description", "dtstart", "dtend", "eventTimezone", "eventLocation" }, "(" + "dtstart" + ">=" + now + " and " + "dtend" + "<" + endCalendar.getTimeInMillis() + ")", null, "dtstart ASC");

		assert cursor != null;
		// moveToFirst puts the cursor on the first row. With zero rows the loop body never runs,
		// and an empty list is returned.
		cursor.moveToFirst();
		String[] CalNames = new String[cursor.getCount()];
		for (int i = 0; i < CalNames.length; i++) {
			MediaInfo mediaInfo = new MediaInfo();
			// MediaInfo fields are reused for events: the id goes to the artwork URL, the start
			// time to artist, the end time to album and the description to genre. A null dtstart
			// or dtend makes Long.parseLong throw NumberFormatException.
			mediaInfo.setArtworkUrl(cursor.getString(0));
			mediaInfo.setTitle(cursor.getString(1));
			mediaInfo.setArtist(formatDate(Long.parseLong(cursor.getString(3))));
			mediaInfo.setAlbum(formatDate(Long.parseLong(cursor.getString(4))));
			mediaInfo.setGenre(cursor.getString(2));
			CalNames[i] = cursor.getString(1);
			cursor.moveToNext();
			events.add(mediaInfo);
		}

		cursor.close();

		return events;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Written by hasNavigationBar as the real height minus the usable height.
	 */
	private static int navigationBarHeight = 0;


	// Compares the real display size with the usable size; also stores the height difference
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean hasNavigationBar(Context context, WindowManager windowManager) {

		Display d = windowManager.getDefaultDisplay();

		DisplayMetrics realDisplayMetrics = new DisplayMetrics();
		// getRealMetrics includes system decoration areas, while getMetrics excludes them. For
		// example, 1920 real versus 1794 usable height stores 126 and returns true.
		d.getRealMetrics(realDisplayMetrics);

		int realHeight = realDisplayMetrics.heightPixels;
		int realWidth = realDisplayMetrics.widthPixels;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		d.getMetrics(displayMetrics);

		int displayHeight = displayMetrics.heightPixels;
		int displayWidth = displayMetrics.widthPixels;

		navigationBarHeight = realHeight-displayHeight;

		// A bar on the side, as in landscape, shows up only as a width difference. The method
		// still returns true, but the stored height becomes 0.
		return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
	}

	/**
	 * Makes the null check in getTomorrowEvents throw only when assertions are enabled for this
	 * class.
	 */
	static final boolean assertionsDisabled = !Utils.class.desiredAssertionStatus();

	public static List getTomorrowEvents(Context context) {
		Calendar calendar = Calendar.getInstance();
		// Shifts to tomorrow. The start and end of that day are then parsed from "00:00:00" and
		// "23:59:59" strings in the same way as getTodayEvents.
		calendar.add(Calendar.DATE, 1);
		List events = new ArrayList();

		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
		String date = dateFormat.format(calendar.getTime());

		SimpleDateFormat pattern = new SimpleDateFormat("hh:mm:ss MM/dd/yy");
		Calendar endCalendar = Calendar.getInstance();
		Calendar startCalendar = Calendar.getInstance();
		try {
			Date startTime = pattern.parse("00:00:00 " + date);
			Date endTime = pattern.parse("23:59:59 " + date);
			startCalendar.setTime(startTime);
			endCalendar.setTime(endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both comparisons are strict, so an event starting exactly at tomorrow's midnight is
		// excluded. Only events lying entirely inside tomorrow are returned.
		Cursor eventCursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), new String[] { "_id", "title", "description", "dtstart", "dtend", "eventTimezone", "eventLocation" }, "(dtstart>" + startCalendar.getTimeInMillis() + " and dtend<" + endCalendar.getTimeInMillis() + ")", null, "dtstart ASC");
		if (!assertionsDisabled && eventCursor == null) {
			throw new AssertionError();
		}
		eventCursor.moveToFirst();
		String[] CalNames = new String[eventCursor.getCount()];
		for (int i = 0; i < CalNames.length; i++) {
			MediaInfo mediaInfo = new MediaInfo();
			mediaInfo.setArtworkUrl(eventCursor.getString(0));
			mediaInfo.setTitle(eventCursor.getString(1));
			mediaInfo.setArtist(formatDate(Long.parseLong(eventCursor.getString(3))));
			mediaInfo.setAlbum(formatDate(Long.parseLong(eventCursor.getString(4))));
			mediaInfo.setGenre(eventCursor.getString(2));
			CalNames[i] = eventCursor.getString(1);
			eventCursor.moveToNext();
			events.add(mediaInfo);
		}
		eventCursor.close();
		return events;
	}

	/**
	 * Returns null when the asset listing throws IOException, and an empty list when the directory
	 * has no entries. Each name is wrapped in a LabelHolder.
	 */
	public static List listAssets(Context context, String dir) {
	    List list;
		try {
			AssetManager assetManager = context.getAssets();
			String[] listItems = assetManager.list(dir);
			list = new ArrayList();
			if (listItems.length > 0) {
				for (String fileName : listItems) {
					list.add(new LabelHolder("" + fileName));
				}
			}
		} catch (IOException e) {
			return null;
		}
		return list;
	}


	public static String getSimOperatorName(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // toggleSoftInput shows the keyboard when it is hidden; with HIDE_IMPLICIT_ONLY it
            // hides the keyboard only when it was shown implicitly.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

	public static ArrayList getInstalledApps(Context context) {
    	PackageManager pm = context.getPackageManager();
    	ArrayList apps = new ArrayList();
        // The MAIN action with the LAUNCHER category matches the activities that appear in the
        // launcher. Each match becomes an AppItem with its label, package name and icon.
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> availableActivities = pm.queryIntentActivities(i, 0);
    	for (ResolveInfo ri : availableActivities) {
            Drawable icon = ri.activityInfo.loadIcon(pm);
            // Only icons whose minimum width exceeds 144 are rescaled; smaller icons are kept as
            // they are.
            if(icon.getMinimumWidth() > 144) icon = scaleDrawable(icon, context);
    		apps.add(new AppItem(ri.loadLabel(pm).toString(), ri.activityInfo.packageName, icon));
    	}
    	return apps;
	}

	public static Drawable getWallpaperDrawable(Context context) {
		Drawable d;
		try {
			// If getDrawable throws NullPointerException, the bundled background drawable is
			// returned instead.
			d = WallpaperManager.getInstance(context).getDrawable();
		} catch (NullPointerException e) {
			d = context.getResources().getDrawable(R.drawable.background);
			e.printStackTrace();
		}
		return d;
	}
}
