/*
 * Keeps a replacement status bar and a pull-down panel on screen as overlay windows while the
 * service runs. onCreate registers the system-state receivers and loads the SAVE preferences, then
 * createWindows adds the windows and findStatusBarViews binds their views, registers the local
 * receivers and applies the stored look. Touches on the strip reach onTouch and, through the
 * gesture detector, onFling; both, like collapseToTop, move the panel between its hidden offset
 * and y 0 and keep expanded, dragging and the strip's place in step. Removals queued through
 * listener are broadcast only when the panel closes, and onDestroy unregisters the receivers and
 * phone listener and removes all four windows.
 */
package melnerix.notification.center.notify.os10.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextClock;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.adapters.AppListAdapter;
import melnerix.notification.center.notify.os10.adapters.NotePagerAdapter;
import melnerix.notification.center.notify.os10.callback.ActionCallback;
import melnerix.notification.center.notify.os10.customviews.BlurBackground;
import melnerix.notification.center.notify.os10.util.Utils;

import java.util.ArrayList;

/**
 * Foreground overlay that draws its own status bar and pull-down panel. It uses three
 * WindowManager windows: the bar, the full-height panel, and a thin touch strip. A fourth,
 * full-height window tells when an app is full screen.
 */
@SuppressLint("NewApi")
public class StatusBarNotificationService extends Service implements GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * No binder is offered; the service works only through start commands, its receivers and its
     * windows.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Four bar icons inside signalLayout; the SIGNAL preference shows or hides them as one group,
     * and updateIconColors tints each of them.
     */
    ImageView signal1Icon;
    ImageView signal2Icon;
    ImageView signal3Icon;
    ImageView signal4Icon;
    ImageView wifiIcon;
    ImageView batteryIcon;
    /**
     * Made visible in findStatusBarViews when isCharging reports power at startup.
     */
    ImageView chargingIcon;
    ImageView bluetoothIcon;
    ImageView planeIcon;
    TextView carrierText;
    TextView batteryText;
    /**
     * Parent of the four bar icons, found by id ln_battery; hidden as a whole when SIGNAL is
     * false.
     */
    private LinearLayout signalLayout;
    /**
     * Full-height panel window; contentParams.y alone decides where it sits, from barHeight -
     * screenHeight when closed to 0 when open.
     */
    RelativeLayout contentLayout;
    /**
     * Drawn status bar window, barHeight tall and pinned to the top with topBarParams.
     */
    RelativeLayout statusBarView;
    SearchView searchView;
    /**
     * Touch strip window; its child with id view sends every touch to onTouch, and its params move
     * it between the top at barHeight tall and the bottom at 300 px as the panel closes and opens.
     */
    RelativeLayout transparentLayout;
    /**
     * Full-height, content-wide window that never takes focus; LayoutHeightListener is called on
     * each of its global layouts.
     */
    RelativeLayout addLayout;
    RelativeLayout statusBarLayout;
    ViewPager viewPager;
    TextClock clock;
    GridView appGrid;
    AppListAdapter appAdapter;
    NotePagerAdapter pagerAdapter;
    ArrayList notificationList;
    /**
     * Bar height in pixels, 25 dp rounded up: density 2.625 gives 65.625, stored as 66.
     */
    int barHeight;
    private WindowManager.LayoutParams topBarParams;
    WindowManager.LayoutParams contentParams;
    WindowManager.LayoutParams transparentParams;
    private GestureDetectorCompat gestureHelper;
    /**
     * Y of the last ACTION_DOWN in the strip view's coordinates; MOVE and UP measure the drag as
     * current y minus this value.
     */
    private int touchStartY;
    private TelephonyManager telephonyManager;
    /**
     * apps backs the search grid adapter; allApps holds a second list of installed apps.
     */
    ArrayList apps;
    ArrayList allApps;
    WindowManager windowManager;
    private BlurBackground blurView;
    private ImageView blurImage;
    private String timeFormat = "";
    /**
     * Set by onFling; tells the ACTION_UP of the same gesture that the panel was already toggled,
     * and is reset on every UP.
     */
    private boolean dragging;
    /**
     * True while the panel is open; onTouch, onFling and collapseToTop are its only writers and
     * choose their branch from it.
     */
    private boolean expanded;
    /**
     * Screen height in pixels, read once in createWindows; it sets the hidden offset and the
     * two-thirds snap threshold.
     */
    private int screenHeight;
    /**
     * Receiver for the notification listener broadcasts; stays null until a start command finds
     * this package among the enabled listeners.
     */
    private NotificationListReceiver notificationReceiver;
    /**
     * Either empty or clearAllNoti, written by StatusBarListener; a flush sends one clear-all
     * broadcast for it and resets it to empty.
     */
    String pendingCommand = "";
    /**
     * Notification ids queued by StatusBarListener; a flush sends one broadcast per entry, and
     * every flush empties the list whichever kind ran.
     */
    ArrayList pendingIds = new ArrayList();
    /**
     * Set whenever StatusBarListener queues anything; each flush on panel close runs only when
     * this is true and clears it first.
     */
    boolean clearPending;
    TextView cancelText;
    /**
     * Private SAVE preferences, loaded in onCreate before createWindows because findStatusBarViews
     * and the update methods read them.
     */
    SharedPreferences prefs;
    private SignalStrengthListener phoneListener;
    private WindowManager.LayoutParams addLayoutParams = null;
    /**
     * Callback that writes pendingCommand, pendingIds and clearPending; nothing it queues is sent
     * until the panel closes.
     */
    ActionCallback listener = new StatusBarListener(this);
    /**
     * Each receiver holds this service; the ones for app actions go through LocalBroadcastManager
     * in findStatusBarViews, the battery, power, network, airplane and Bluetooth ones through the
     * system in onCreate, and onDestroy drops both sets.
     */
    private BroadcastReceiver localReceiver = new ClearReceiver(this);
    private BroadcastReceiver customReceiver = new NotificationRefreshReceiver(this);
    private BroadcastReceiver closeReceiver = new ScreenStateReceiver(this);
    private BroadcastReceiver backgroundReceiver = new ConfigChangeReceiver(this);
    private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
    private BroadcastReceiver powerConnectedReceiver = new ChargingShowReceiver(this);
    private BroadcastReceiver powerDisconnectedReceiver = new ChargingHideReceiver(this);
    private BroadcastReceiver colorReceiver = new BackgroundColorReceiver(this);
    private BroadcastReceiver formatReceiver = new RefreshReceiver(this);
    private BroadcastReceiver textColorReceiver = new ColorChangeReceiver(this);
    private BroadcastReceiver fontReceiver = new FontChangeReceiver(this);
    private BroadcastReceiver connectivityReceiver = new WifiSignalReceiver(this);
    private BroadcastReceiver airplaneReceiver = new AirplaneModeReceiver(this);
    private final BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

    /**
     * Builds every overlay window in one pass: inflates the layouts, sizes the panel content,
     * prepares params for bar, panel and strip, adds them, then binds views and adds the
     * full-height window. Needs prefs set beforehand.
     */
    private void createWindows() {

        // E.g. density 3 gives 75 px; ceil keeps a fractional result from shrinking the bar.
        barHeight = (int) Math.ceil(25.0F * getResources().getDisplayMetrics().density);

        gestureHelper = new GestureDetectorCompat(this, this);

        // Read once here and reused by every open, close and drag calculation.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        LayoutInflater inf = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        transparentLayout = (RelativeLayout) inf.inflate(R.layout.layout_tranferent, null);
        // Panel content; its lnl_content child gets a fixed top margin below.
        contentLayout = (RelativeLayout) inf.inflate(R.layout.inotylayout, null);
        statusBarView = (RelativeLayout) inf.inflate(R.layout.layout_statusbar, null);
        //content_melnerix
        RelativeLayout.LayoutParams lntContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout lnl = (LinearLayout) contentLayout.findViewById(R.id.lnl_content);
        // The integer resource p_100 is used directly as a pixel margin above the panel content.
        lntContentParams.topMargin = getResources().getInteger(R.integer.p_100);
        lnl.setLayoutParams(lntContentParams);
        //manager
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Touch strip params; gravity and height change each time the panel opens or closes.
        transparentParams = new WindowManager.LayoutParams();
        transparentParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Same size and gravity as the bar, so the strip lies over the drawn bar and catches the
        // pull-down touch.
        transparentParams.height = barHeight;
        transparentParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        transparentParams.flags = 1000;
        transparentParams.gravity = Gravity.TOP;
        transparentParams.format = PixelFormat.TRANSLUCENT;

        // Panel params: full height, positioned only through y.
        contentParams = new WindowManager.LayoutParams();
        contentParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        contentParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        contentParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // Closing writes this same flags value back, which undoes the flags showBlurredPanel sets.
        contentParams.flags = 1000;
        contentParams.gravity = Gravity.TOP;
        contentParams.format = PixelFormat.TRANSLUCENT;
        // Starts closed: the panel's top edge lies screenHeight - barHeight pixels above the
        // screen top, e.g. 66 - 1920 = -1854.
        contentParams.y = barHeight - screenHeight;

        // Bar params are never changed after this method.
        topBarParams = new WindowManager.LayoutParams();
        topBarParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        topBarParams.height = barHeight;
        topBarParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        topBarParams.flags = 1000;
        topBarParams.gravity = Gravity.TOP;
        topBarParams.format = PixelFormat.TRANSLUCENT;

        // All three windows are attached before any touch listener is set, so onTouch never
        // updates a view the WindowManager does not hold.
        windowManager.addView(statusBarView, topBarParams);
        windowManager.addView(contentLayout, contentParams);
        windowManager.addView(transparentLayout, transparentParams);

        // From here on every drag on the strip goes through onTouch and the gesture detector.
        transparentLayout.findViewById(R.id.view).setOnTouchListener(this);
        // Runs after inflation, since it looks up views in statusBarView and contentLayout and
        // reads prefs.
        findStatusBarViews();
        addLayout = (RelativeLayout) inf.inflate(R.layout.view_add, null);
        // This window is not focusable, so it does not take key focus from other apps.
        addLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        addLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // LayoutHeightListener is handed this service and runs on each global layout of the
        // full-height window.
        addLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));
        windowManager.addView(addLayout, addLayoutParams);

    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED intent through registerReceiver with a null
     * receiver, so nothing stays registered. Returns true when the status is charging or the plug
     * is AC or USB; a full battery on USB still counts, while a wireless plug counts only through
     * the charging status. Missing extras default to -1, which matches neither test.
     */
    private boolean isCharging(Context c) {
        Intent batteryIntent = c.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;

        // How are we charging?
        int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;

        return acCharge || usbCharge || isCharging;
    }

    /**
     * Opens the panel window to outside touches and to drawing past the screen limits, sets blur
     * radius 20, and posts LayoutUpdateTask 50 ms later on the calling thread's looper. The flags
     * stay until a close writes the default value back.
     */
    final void showBlurredPanel() {
        contentParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowManager.updateViewLayout(contentLayout, contentParams);
        blurView.setBlurRadius(20);
        new Handler().postDelayed(new LayoutUpdateTask(this), 50);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // One try covers all six system registrations and the preference load; an exception is
        // printed and createWindows still runs.
        try {

            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            registerReceiver(powerConnectedReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));

            registerReceiver(powerDisconnectedReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));

            IntentFilter filter = new IntentFilter();
            // Connectivity and Wi-Fi state changes share one receiver.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            registerReceiver(connectivityReceiver, new IntentFilter(filter));

            registerReceiver(airplaneReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));

            registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

            prefs = getSharedPreferences("SAVE", Context.MODE_PRIVATE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needs prefs from above, since findStatusBarViews applies stored settings.
        createWindows();

    }

    @Override
    public void onDestroy() {
        // The system receivers registered in onCreate and onStartCommand, the local ones registered
        // in findStatusBarViews and the phone listener are removed here.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(powerDisconnectedReceiver);
        unregisterReceiver(powerConnectedReceiver);
        unregisterReceiver(bluetoothReceiver);
        unregisterReceiver(airplaneReceiver);
        unregisterReceiver(connectivityReceiver);
        // Registered only by onStartCommand when this package is an enabled notification listener,
        // so it can still be null here.
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(customReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(backgroundReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(colorReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(formatReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(textColorReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fontReceiver);
        // telephonyManager and phoneListener come from registerPhoneListener, reached through
        // createWindows in onCreate; LISTEN_NONE stops all callbacks.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);

        // The overlay views are hidden, then removed from the WindowManager.
        statusBarView.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        windowManager.removeView(statusBarView);
        windowManager.removeView(contentLayout);
        windowManager.removeView(transparentLayout);
        windowManager.removeView(addLayout);

        // Runs last, after every window and listener is gone.
        super.onDestroy();
    }

    /**
     * Moves the panel with the finger on the strip: DOWN records the start and hides the strip,
     * MOVE shifts the panel by the drag, UP snaps it open or closed unless a fling already did.
     * Returns true for every event, which keeps the rest of the gesture coming here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent me) {

        // Fed before the switch so that onFling, which runs inside this call on a fling's UP, sets
        // dragging before the UP case checks it.
        gestureHelper.onTouchEvent(me);

        switch (me.getAction()) {

            case MotionEvent.ACTION_UP:

                // When a fling already toggled the panel in onFling, only dragging is reset below.
                if (!dragging) {

                    if (expanded) {

                        // An open panel stays open unless dragged up more than two-thirds of the
                        // screen. With screenHeight 1920 the limit is 1280: down at 1500 and up at
                        // 100 is 1400 up and closes; up at 400 is 1100 and stays open.
                        if (screenHeight * 2 / 3 >= -(((int) me.getY() - touchStartY))) {

                            // Stays open: panel back to y 0 and strip moved to the bottom, 300 px
                            // tall, so it can be dragged closed.
                            contentParams.y = 0;

                            transparentParams.gravity = Gravity.BOTTOM;
                            expanded = true;
                            // With CONTROL_NOW on, SmartControlService is stopped while the panel
                            // is open and started again when it closes.
                            if (prefs.getBoolean("CONTROL_NOW", false)) {

                                stopService(new Intent(this, SmartControlService.class));

                            }
                            transparentParams.height = 300;
                            windowManager.updateViewLayout(transparentLayout, transparentParams);
                            windowManager.updateViewLayout(contentLayout, contentParams);
                            transparentLayout.setVisibility(View.VISIBLE);

                        } else {
                            // Closing flushes queued removals; this block recurs in each close
                            // path.
                            if (clearPending) {
                                clearPending = false;
                                // A clear-all takes precedence: the per-id broadcasts are skipped,
                                // yet pendingIds is still emptied below.
                                if (pendingCommand.equalsIgnoreCase("clearAllNoti")) {
                                    pendingCommand = "";
                                    Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");

                                    intent.putExtra("commandMelnerix", "clearallnoti");
                                    intent.setPackage(getPackageName());
                                    sendBroadcast(intent);
                                } else if (pendingIds.size() != 0) {
                                    // One broadcast per queued id, sent to this package only, with
                                    // the id placed in the package, tag and id extras alike.
                                    for (int i = 0; i < pendingIds.size(); i++) {

                                        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");

                                        intent.putExtra("commandMelnerix", "clearnoti");
                                        intent.putExtra("packagerNoti", "" + pendingIds.get(i));
                                        intent.putExtra("tagNoti", "" + pendingIds.get(i));

                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                            intent.putExtra("idNotyRemove", (String) pendingIds.get(i));
                                        } else {
                                            intent.putExtra("idNotyRemove", (String) pendingIds.get(i));
                                        }
                                        intent.setPackage(getPackageName());
                                        sendBroadcast(intent);
                                    }

                                }
                                pendingIds.clear();
                            }

                            // Restores the closed offset and the default flags, undoing any
                            // showBlurredPanel change.
                            contentParams.flags = 1000;
                            contentParams.y = barHeight - screenHeight;

                            transparentParams.gravity = Gravity.TOP;
                            expanded = false;
                            if (prefs.getBoolean("CONTROL_NOW", false)) {

                                startService(new Intent(this, SmartControlService.class));

                            }
                            // Strip returns to the top at bar height, ready for the next
                            // pull-down.
                            transparentParams.height = barHeight;
                        }

                    } else {

                        // A closed panel opens only if dragged down at least two-thirds of the
                        // screen: with screenHeight 1920, from 10 to 1300 is 1290 and opens, while
                        // 10 to 1000 snaps back closed.
                        if ((((int) me.getY() - touchStartY)) >= screenHeight * 2 / 3) {

                            contentParams.y = 0;

                            transparentParams.gravity = Gravity.BOTTOM;
                            expanded = true;
                            if (prefs.getBoolean("CONTROL_NOW", false)) {

                                stopService(new Intent(this, SmartControlService.class));

                            }
                            transparentParams.height = 300;
                            windowManager.updateViewLayout(transparentLayout, transparentParams);
                            windowManager.updateViewLayout(contentLayout, contentParams);
                            transparentLayout.setVisibility(View.VISIBLE);

                        } else {
                            // Same flush as the open-panel close path; the strip's height is left
                            // as is, which is barHeight whenever the panel is closed.
                            if (clearPending) {
                                clearPending = false;
                                if (pendingCommand.equalsIgnoreCase("clearAllNoti")) {
                                    pendingCommand = "";
                                    Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");

                                    intent.putExtra("commandMelnerix", "clearallnoti");
                                    intent.setPackage(getPackageName());
                                    sendBroadcast(intent);
                                } else if (pendingIds.size() != 0) {
                                    for (int i = 0; i < pendingIds.size(); i++) {

                                        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");

                                        intent.putExtra("commandMelnerix", "clearnoti");
                                        intent.putExtra("packagerNoti", "" + pendingIds.get(i));
                                        intent.putExtra("tagNoti", "" + pendingIds.get(i));

                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                            intent.putExtra("idNotyRemove", (String) pendingIds.get(i));
                                        } else {
                                            intent.putExtra("idNotyRemove", (String) pendingIds.get(i));
                                        }
                                        intent.setPackage(getPackageName());
                                        sendBroadcast(intent);
                                    }

                                }
                                pendingIds.clear();
                            }
                            contentParams.flags = 1000;
                            contentParams.y = barHeight - screenHeight;

                            transparentParams.gravity = Gravity.TOP;
                            expanded = false;
                            if (prefs.getBoolean("CONTROL_NOW", false)) {

                                startService(new Intent(this, SmartControlService.class));

                            }
                        }

                    }

                    // Applies whichever params the branch above chose and shows the strip again
                    // after DOWN hid it.
                    windowManager.updateViewLayout(transparentLayout, transparentParams);
                    windowManager.updateViewLayout(contentLayout, contentParams);
                    transparentLayout.setVisibility(View.VISIBLE);

                }
                // Reset on every UP so the next gesture starts without the fling mark.
                dragging = false;
                break;
            case MotionEvent.ACTION_DOWN:
                // Hidden for the drag; UP or onFling makes it visible again.
                transparentLayout.setVisibility(View.GONE);
                touchStartY = (int) me.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                if (!expanded) {
                    // A closed panel follows the finger from its hidden offset: with barHeight 66
                    // and screenHeight 1920, a 600 px drag gives 600 + 66 - 1920 = -1254.
                    contentParams.y = (int) me.getY() - touchStartY + barHeight - screenHeight;
                    windowManager.updateViewLayout(contentLayout, contentParams);
                } else {

                    // An open panel follows from y 0, so dragging up gives a negative y and slides
                    // it up.
                    contentParams.y = (int) me.getY() - touchStartY;
                    windowManager.updateViewLayout(contentLayout, contentParams);
                }
                break;
        }

        return true;
    }

    /**
     * Runs the same close as the gesture paths, for callers outside them: flushes queued removals,
     * restores the closed offset and flags, moves the strip back to the top and starts
     * SmartControlService when CONTROL_NOW is on. It writes the window params even if the panel is
     * already closed.
     */
    final void collapseToTop() {
        if (clearPending) {
            clearPending = false;
            if (pendingCommand.equalsIgnoreCase("clearAllNoti")) {
                pendingCommand = "";
                Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");

                intent.putExtra("commandMelnerix", "clearallnoti");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            } else if (pendingIds.size() != 0) {
                for (int i = 0; i < pendingIds.size(); i++) {

                    Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");

                    intent.putExtra("commandMelnerix", "clearnoti");
                    intent.putExtra("packagerNoti", "" + pendingIds.get(i));
                    intent.putExtra("tagNoti", "" + pendingIds.get(i));

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        intent.putExtra("idNotyRemove", (String) pendingIds.get(i));
                    } else {
                        intent.putExtra("idNotyRemove", (String) pendingIds.get(i));
                    }
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                }

            }
            pendingIds.clear();
        }

        contentParams.flags = 1000;
        contentParams.y = barHeight - screenHeight;

        transparentParams.gravity = Gravity.TOP;
        expanded = false;
        if (prefs.getBoolean("CONTROL_NOW", false)) {

            startService(new Intent(this, SmartControlService.class));

        }
        transparentParams.height = barHeight;
        windowManager.updateViewLayout(transparentLayout, transparentParams);
        windowManager.updateViewLayout(contentLayout, contentParams);
        transparentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the carrier label from MOBINAME, which defaults to the current SIM operator name. A
     * stored empty name with a non-empty SIM name shows the SIM name; a SIM name of a single space
     * shows the no_sim string; otherwise the stored name shows. E.g. unset MOBINAME and SIM name X
     * show X.
     */
    final void updateCarrierName() {
        String carrierName = prefs.getString("MOBINAME", Utils.getSimOperatorName(this));
        if (carrierName.equalsIgnoreCase("") && !Utils.getSimOperatorName(this).equalsIgnoreCase("")) {
            carrierText.setText(""+Utils.getSimOperatorName(this));
        } else {
            if (Utils.getSimOperatorName(this).equalsIgnoreCase(" ")){
                carrierText.setText(getResources().getString(R.string.no_sim));
            } else {
                carrierText.setText(""+carrierName);
            }
        }
    }

    /**
     * Applies the SIGNAL and BATTERY switches, both true by default; SIGNAL shows or hides all bar
     * icons together, while BATTERY toggles only batteryText, not batteryIcon.
     */
    final void updateStatusIconsVisibility() {
        //update status bar
        boolean signalIconsVisible = prefs.getBoolean("SIGNAL", true);

        boolean batteryVisible = prefs.getBoolean("BATTERY", true);

        if (signalIconsVisible) {

            signalLayout.setVisibility(View.VISIBLE);

        } else {

            signalLayout.setVisibility(View.GONE);

        }

        if (batteryVisible) {

            batteryText.setVisibility(View.VISIBLE);

        } else {

            batteryText.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribes to signal strength changes only; onDestroy relies on telephonyManager and
     * phoneListener set here.
     */
    private void registerPhoneListener() {
        phoneListener = new SignalStrengthListener(this);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Reloads the format from FORMATTIME, default Time_24, and the status-bar font for the clock,
     * carrier and battery text. It also looks up clock, so it has to run before updateIconColors
     * and updateFontTypeface, which use clock.
     */
    final void updateClock() {
        timeFormat = prefs.getString("FORMATTIME", "Time_24");
        clock = (TextClock) statusBarView.findViewById(R.id.text_clock);
        Typeface themeFont = Typeface.createFromAsset(getAssets(), "fonts/" + prefs.getString("SET_FONT_TEXT_STATUSBAR", "fontsan.otf"));
        carrierText.setTypeface(themeFont);
        batteryText.setTypeface(themeFont);
        Log.d("formatTime", "formatTime: " + timeFormat);
        // Values other than the three known ones leave the clock format unchanged.
        // Each choice sets both patterns, so it shows whatever the device's 12/24-hour setting.
        if (timeFormat.equalsIgnoreCase("Time_24")) {
            clock.setFormat24Hour("HH:mm a");
            clock.setFormat12Hour("HH:mm a");
        } else if (timeFormat.equalsIgnoreCase("Time_12")) {
            clock.setFormat24Hour("hh:mm");
            clock.setFormat12Hour("hh:mm");
        } else if (timeFormat.equalsIgnoreCase("Time_12a")) {
            clock.setFormat24Hour("hh:mm a");
            clock.setFormat12Hour("hh:mm a");
        }
        clock.setTypeface(themeFont);
    }

    /**
     * Binds every status bar and panel view, fills the app lists, registers the eight local
     * receivers and applies stored settings. Runs once from createWindows, after the windows are
     * added.
     */
    private void findStatusBarViews() {
        //statusbar
        signal1Icon = (ImageView) statusBarView.findViewById(R.id.img_batt1);
        signal2Icon = (ImageView) statusBarView.findViewById(R.id.img_batt2);
        signal3Icon = (ImageView) statusBarView.findViewById(R.id.img_batt3);
        signal4Icon = (ImageView) statusBarView.findViewById(R.id.img_batt4);
        wifiIcon = (ImageView) statusBarView.findViewById(R.id.img_wifi);
        batteryIcon = (ImageView) statusBarView.findViewById(R.id.img_batter);
        bluetoothIcon = (ImageView) statusBarView.findViewById(R.id.img_bluetooth);
        planeIcon = (ImageView) statusBarView.findViewById(R.id.img_plane);
        chargingIcon = (ImageView) statusBarView.findViewById(R.id.img_charging);
        carrierText = (TextView) statusBarView.findViewById(R.id.tv_mobi);
        batteryText = (TextView) statusBarView.findViewById(R.id.tv_batter);
        signalLayout = (LinearLayout) statusBarView.findViewById(R.id.ln_battery);
        //notification panel views
        viewPager = (ViewPager) contentLayout.findViewById(R.id.viewPager);
        searchView = (SearchView) contentLayout.findViewById(R.id.searchView_apps);
        appGrid = (GridView) contentLayout.findViewById(R.id.gr_search_app);
        blurImage = (ImageView) contentLayout.findViewById(R.id.img_blur);
        blurView = (BlurBackground) contentLayout.findViewById(R.id.blurring_view);
        statusBarLayout = (RelativeLayout) statusBarView.findViewById(R.id.rlt_statusbar);
        cancelText = (TextView) contentLayout.findViewById(R.id.tv_cancel);
        apps = new ArrayList();
        allApps = new ArrayList();
        // Both lists are filled with installed apps, and the grid adapter works on apps.
        apps = Utils.getInstalledApps(this);
        allApps = Utils.getInstalledApps(this);
        appAdapter = new AppListAdapter(apps, this);
        appGrid.setAdapter(appAdapter);
        notificationList = new ArrayList();
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Local broadcast actions, each routed to its own receiver; all eight are dropped in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, new IntentFilter("custom-event-name"));
        LocalBroadcastManager.getInstance(this).registerReceiver(customReceiver, new IntentFilter("custom_name"));
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("closeNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(backgroundReceiver, new IntentFilter("changeBackground"));
        LocalBroadcastManager.getInstance(this).registerReceiver(colorReceiver, new IntentFilter("setColorStatusBar"));
        LocalBroadcastManager.getInstance(this).registerReceiver(formatReceiver, new IntentFilter("setFormatTime"));
        LocalBroadcastManager.getInstance(this).registerReceiver(textColorReceiver, new IntentFilter("setColorTextStatusBar"));
        LocalBroadcastManager.getInstance(this).registerReceiver(fontReceiver, new IntentFilter("setFontTextStatusBar"));
        updateStatusIconsVisibility();
        updateCarrierName();
        // Has to come before the two calls below, which use the clock it assigns.
        updateClock();

        updateIconColors();
        updateFontTypeface();
        // The charging icon and charging battery image are set here only when power is present at
        // startup.
        if (isCharging(this)) {
            chargingIcon.setVisibility(View.VISIBLE);
            batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.orange_battery_fill_charging));
        }
        registerPhoneListener();
        // blurView draws a blurred copy of blurImage, which shows the wallpaper.
        blurView.setBlurredView(blurImage);
        blurImage.setImageDrawable(Utils.getWallpaperDrawable(this));
        blurView.setBlurRadius(20);
        // SETSTATUSBAR holds the bar background color, black by default.
        statusBarLayout.setBackgroundColor(prefs.getInt("SETSTATUSBAR", Color.BLACK));
        // Search results grid starts hidden.
        appGrid.setVisibility(View.GONE);
        searchView.setOnQueryTextFocusChangeListener(new FocusChangeListener(this));
        cancelText.setOnClickListener(new SearchClearClickListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnTouchListener(new TouchExpandListener(this));
    }

    /**
     * Applies the stored status-bar font to the carrier, clock and battery text; clock must
     * already be set by updateClock.
     */
    private void updateFontTypeface() {
        Log.d("thunt ", "sharedPreferences: " + prefs.getString("SET_FONT_TEXT_STATUSBAR", "fontsan"));
        // The font name is appended to "fonts/" as an asset path. It defaults to fontsan.otf, as
        // in updateClock.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + prefs.getString("SET_FONT_TEXT_STATUSBAR", "fontsan.otf"));
        carrierText.setTypeface(typeface);
        clock.setTypeface(typeface);
        batteryText.setTypeface(typeface);
    }

    /**
     * Applies one stored color, SET_COLOR_TEXT_STATUSBAR with default white, as text color for the
     * three labels and as a color filter on every icon.
     */
    private void updateIconColors() {
        carrierText.setTextColor(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        clock.setTextColor(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        batteryText.setTextColor(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        wifiIcon.setColorFilter(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        batteryIcon.setColorFilter(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        chargingIcon.setColorFilter(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        bluetoothIcon.setColorFilter(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        signal1Icon.setColorFilter(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        signal2Icon.setColorFilter(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        signal3Icon.setColorFilter(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        signal4Icon.setColorFilter(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
        planeIcon.setColorFilter(prefs.getInt("SET_COLOR_TEXT_STATUSBAR", Color.WHITE));
    }

    /**
     * Acts only when enabled_notification_listeners contains this package name: re-registers the
     * listener receiver and sends a list command to this package. Returns START_STICKY so the
     * system restarts the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (enabledListeners != null && enabledListeners.contains(getPackageName())) {
            // A later start command replaces the receiver of the one before.
            if (notificationReceiver != null) {
                unregisterReceiver(notificationReceiver);
            }
            // A fresh receiver each time; the old one is unregistered first so only one listens.
            notificationReceiver = new NotificationListReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.noti.NOTIFICATION_LISTENER_SERVICE");
            registerReceiver(notificationReceiver, filter);
            Intent listIntent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
            listIntent.putExtra("commandMelnerix", "list");
            listIntent.setPackage(getPackageName());
            sendBroadcast(listIntent);
        }
        return START_STICKY;
    }

    /**
     * onTouch discards the detector's result, so these return values change nothing.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Any fling toggles the panel, whatever its direction or speed: closed opens, open closes with
     * the same flush as onTouch. dragging tells the pending ACTION_UP to leave the new state
     * alone.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        dragging = true;

        if (!expanded) {

            Log.d("thunt", "Gravity.BOTTOM");
            contentParams.y = 0;

            // Gravity BOTTOM with height 300 keeps a strip at the foot of the open panel for the
            // next close gesture.
            transparentParams.gravity = Gravity.BOTTOM;
            expanded = true;
            if (prefs.getBoolean("CONTROL_NOW", false)) {

                stopService(new Intent(this, SmartControlService.class));

            }
            transparentParams.height = 300;
            windowManager.updateViewLayout(transparentLayout, transparentParams);
            windowManager.updateViewLayout(contentLayout, contentParams);
            transparentLayout.setVisibility(View.VISIBLE);

        } else {
            // Close branch: same flush and reset as onTouch and collapseToTop.
            if (clearPending) {
                clearPending = false;
                if (pendingCommand.equalsIgnoreCase("clearAllNoti")) {
                    pendingCommand = "";
                    Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");

                    intent.putExtra("commandMelnerix", "clearallnoti");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                } else if (pendingIds.size() != 0) {
                    for (int i = 0; i < pendingIds.size(); i++) {

                        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");

                        intent.putExtra("commandMelnerix", "clearnoti");
                        intent.putExtra("packagerNoti", "" + pendingIds.get(i));
                        intent.putExtra("tagNoti", "" + pendingIds.get(i));

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            intent.putExtra("idNotyRemove", (String) pendingIds.get(i));
                        } else {
                            intent.putExtra("idNotyRemove", (String) pendingIds.get(i));
                        }
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    }

                }
                pendingIds.clear();
            }

            contentParams.flags = 1000;
            contentParams.y = barHeight - screenHeight;

            transparentParams.gravity = Gravity.TOP;
            expanded = false;
            if (prefs.getBoolean("CONTROL_NOW", false)) {

                startService(new Intent(this, SmartControlService.class));

            }
            transparentParams.height = barHeight;
            windowManager.updateViewLayout(transparentLayout, transparentParams);
            windowManager.updateViewLayout(contentLayout, contentParams);
            transparentLayout.setVisibility(View.VISIBLE);
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Panel drags are handled by ACTION_MOVE in onTouch, not here.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }
}
