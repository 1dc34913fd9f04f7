/*
 * Builds the function page of a slide-up control panel. It inflates control_page_function_layout
 * and wires quick toggles for Wi-Fi, Bluetooth, silent mode and auto-rotation, a brightness bar,
 * shortcut buttons (flashlight, alarm, calculator, camera, wireless settings, night shift) and
 * five configurable app shortcut slots. Each constructor stores a listener in actionListener
 * before getUIFromXML runs, because initViews hands that listener to the SearchListAdapter behind
 * the app grid. Slot contents persist as package names under PACKAGE_APP_1 to PACKAGE_APP_5 in the
 * "iControl" preferences, where an empty string marks an empty slot. Buttons that open another
 * screen also send a local "closePanel" broadcast, and long-pressing a slot shows delete badges,
 * the grid and a shake animation.
 */
package melnerix.notification.center.notify.os10.layouts;

import static melnerix.notification.center.notify.os10.util.SystemToggles.camera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.adapters.SearchListAdapter;
import melnerix.notification.center.notify.os10.callback.IconCallback;
import melnerix.notification.center.notify.os10.customviews.ShakeAnimations;
import melnerix.notification.center.notify.os10.service.NightModeService;
import melnerix.notification.center.notify.os10.util.AppPreferences;
import melnerix.notification.center.notify.os10.util.SystemToggles;
import melnerix.notification.center.notify.os10.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Orange_AllFunctionNotyLayout extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Slot number chosen by the latest empty-slot tap or long press, written just before the grid
     * opens. It starts at 0, and nothing in this class reads it.
     */
    int selectedSlot = 0;

    // The torch's camera is SystemToggles.camera, shared by every instance of the layout, while
    // torchOn is per instance. It is opened lazily; turning the torch off and the camera button
    // release it.
    static Camera.Parameters cameraParameters;
    /**
     * Flips only after setTorch returns, so if setTorch throws, the flag keeps its previous value.
     */
    private boolean torchOn;
    /**
     * Static, so every instance shares one container, and removeFromParent fails with a
     * NullPointerException if it was never assigned.
     */
    public static ViewGroup parentContainer;
    private LinearLayout nightShiftLayout;
    private TextView nightShiftText;
    /**
     * Holds the stored night-shift flag that onClick flips together with starting or stopping
     * NightModeService.
     */
    private AppPreferences nightModeHelper;

    public ImageView slideupArrow;
    public ImageView flashIcon;
    public ImageView timerIcon;
    public ImageView calculatorIcon;
    public ImageView cameraIcon;
    private SeekBar brightnessSeekBar;

    private CheckBox wifiCheck;
    private CheckBox bluetoothCheck;
    private CheckBox muteCheck;
    private CheckBox orientationCheck;

    CircularImageView appIcon1;
    CircularImageView appIcon2;
    CircularImageView appIcon3;
    CircularImageView appIcon4;
    CircularImageView appIcon5;

    private ImageView deleteIcon1;
    private ImageView deleteIcon2;
    private ImageView deleteIcon3;
    private ImageView deleteIcon4;
    private ImageView deleteIcon5;

    RelativeLayout appLayout1;
    RelativeLayout appLayout2;
    RelativeLayout appLayout3;
    RelativeLayout appLayout4;
    RelativeLayout appLayout5;
    GridView appGrid;

    /**
     * The "iControl" preferences file, holding the PACKAGE_APP_n keys that map each shortcut slot
     * to a package name.
     */
    SharedPreferences prefs;

    private List appList = new ArrayList();
    /**
     * Filled from Utils.getInstalledApps and given to appAdapter as the grid's data.
     */
    private List installedApps;
    private SearchListAdapter appAdapter;
    /**
     * Filled with the five slot icons by collectAppIcons; the shake start and stop loops iterate
     * it, so before collectAppIcons runs they do nothing.
     */
    private List appIconViews = new ArrayList();

    SystemToggles systemToggles;

    /**
     * actionListener must be assigned before getUIFromXML, since initViews passes it to the grid
     * adapter; each constructor supplies its own listener class.
     */
    public Orange_AllFunctionNotyLayout(Context context) {
        super(context);
        this.actionListener = new AppSlotListener(this);
        getUIFromXML();
    }

    /**
     * LayoutInflater uses this two-argument form when the view is declared in an XML layout.
     */
    public Orange_AllFunctionNotyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.actionListener = new AppSlotListenerB(this);
        getUIFromXML();
    }

    public Orange_AllFunctionNotyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.actionListener = new AppSlotListenerC(this);
        getUIFromXML();
    }

    public void getUIFromXML() {
        // attachToRoot is true, so the XML children become children of this RelativeLayout, which
        // lets initViews find them with this view's findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.control_page_function_layout, this, true);
        initViews();
    }

    /**
     * register views and other components
     */
    public void initViews() {
        slideupArrow = (ImageView) findViewById(R.id.img_layout_slideup_arrow);
        wifiCheck = (CheckBox) findViewById(R.id.ckb_layout_slideup_wifi);
        bluetoothCheck = (CheckBox) findViewById(R.id.ckb_layout_slideup_bluetooth);
        muteCheck = (CheckBox) findViewById(R.id.ckb_layout_slideup_mute);
        orientationCheck = (CheckBox) findViewById(R.id.ckb_layout_slideup_orientation);
        flashIcon = (ImageView) findViewById(R.id.imv_layout_slideup_flash);
        timerIcon = (ImageView) findViewById(R.id.imv_layout_slideup_timmer);
        calculatorIcon = (ImageView) findViewById(R.id.imv_layout_slideup_calculator);
        cameraIcon = (ImageView) findViewById(R.id.imv_layout_slideup_camera);

        brightnessSeekBar = (SeekBar) findViewById(R.id.skb_layout_slideup_brightness);

        appIcon1 = (CircularImageView) findViewById(R.id.img_app1);
        appIcon2 = (CircularImageView) findViewById(R.id.img_app2);
        appIcon3 = (CircularImageView) findViewById(R.id.img_app3);
        appIcon4 = (CircularImageView) findViewById(R.id.img_app4);
        appIcon5 = (CircularImageView) findViewById(R.id.img_app5);

        appLayout1 = (RelativeLayout) findViewById(R.id.rlt_app1);
        appLayout2 = (RelativeLayout) findViewById(R.id.rlt_app2);
        appLayout3 = (RelativeLayout) findViewById(R.id.rlt_app3);
        appLayout4 = (RelativeLayout) findViewById(R.id.rlt_app4);
        appLayout5 = (RelativeLayout) findViewById(R.id.rlt_app5);

        deleteIcon1 = (ImageView) findViewById(R.id.img_deleteApp1);
        deleteIcon2 = (ImageView) findViewById(R.id.img_deleteApp2);
        deleteIcon3 = (ImageView) findViewById(R.id.img_deleteApp3);
        deleteIcon4 = (ImageView) findViewById(R.id.img_deleteApp4);
        deleteIcon5 = (ImageView) findViewById(R.id.img_deleteApp5);

        appGrid= (GridView) findViewById(R.id.gr_showApp);
        // Opened here, before the slot keys are read at the end of initViews.
        prefs=getContext().getSharedPreferences("iControl",Context.MODE_PRIVATE);
        // One instance serves both the state checks below and the writes in onCheckedChanged.
        systemToggles=new SystemToggles(getContext());

        nightModeHelper = new AppPreferences(getContext());

        slideupArrow.setOnClickListener(this);
        wifiCheck.setOnCheckedChangeListener(this);
        bluetoothCheck.setOnCheckedChangeListener(this);
        muteCheck.setOnCheckedChangeListener(this);
        orientationCheck.setOnCheckedChangeListener(this);
        flashIcon.setOnClickListener(this);
        timerIcon.setOnClickListener(this);
        calculatorIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);

        appIcon1.setOnClickListener(this);
        appIcon2.setOnClickListener(this);
        appIcon3.setOnClickListener(this);
        appIcon4.setOnClickListener(this);
        appIcon5.setOnClickListener(this);

        appIcon1.setOnLongClickListener(this);
        appIcon2.setOnLongClickListener(this);
        appIcon3.setOnLongClickListener(this);
        appIcon4.setOnLongClickListener(this);
        appIcon5.setOnLongClickListener(this);

        deleteIcon1.setOnClickListener(this);
        deleteIcon2.setOnClickListener(this);
        deleteIcon3.setOnClickListener(this);
        deleteIcon4.setOnClickListener(this);
        deleteIcon5.setOnClickListener(this);

        // Progress runs from 0 to 255, with the minimum left at 0.
        brightnessSeekBar.setMax(255);

        // Runs after the five icons are looked up; otherwise the list would hold nulls and the
        // shake loops would pass null views.
        collectAppIcons();

        this.findViewById(R.id.ckb_layout_slideup_data_connect).setOnClickListener(this);

        brightnessSeekBar.setOnSeekBarChangeListener(new AllFunctionSeekListener(this));

        nightShiftLayout = (LinearLayout) findViewById(R.id.ll_night_shift);
        nightShiftText = (TextView) findViewById(R.id.txt_night_shift);

        nightShiftLayout.setOnClickListener(this);

        // The listeners were attached above, so each setChecked(true) here changes the box from
        // its default unchecked state, fires onCheckedChanged and writes the same state back
        // through systemToggles; a state that is already off leaves the box untouched and fires
        // nothing.
        if (systemToggles.isWifiEnabled(getContext())){
            wifiCheck.setChecked(true);
        }
        if (systemToggles.isBluetoothEnabled()){
            bluetoothCheck.setChecked(true);
        }
        if (systemToggles.isAutoRotationOn(getContext())){
            orientationCheck.setChecked(true);
        }
        if (systemToggles.isSilentMode(getContext())){
            muteCheck.setChecked(true);
        }

        installedApps=new ArrayList();
        // The adapter gets the installed app list and actionListener, so a pick from the grid is
        // reported through that listener.
        installedApps= Utils.getInstalledApps(getContext());

        appAdapter=new SearchListAdapter(installedApps,getContext(),this.actionListener);
        appGrid.setAdapter(appAdapter);

        // An empty string, which is also the default for a missing key, means the slot is unset.
        // Each filled slot gets its icon and has its layout made visible. The order is 1, 2, 5, 4,
        // 3, so slot 3 is handled after layouts 4 and 5 have been set: for example, with only
        // slots 1 and 3 filled, loading slot 3 reveals layout 4 if it is INVISIBLE, otherwise
        // layout 5 if that is INVISIBLE; a GONE layout is left alone.
        if (!prefs.getString("PACKAGE_APP_1","").equalsIgnoreCase("")){
            String packageName = prefs.getString("PACKAGE_APP_1","");
            loadAppIcon(packageName, appIcon1, appLayout1);
        }
        if (!prefs.getString("PACKAGE_APP_2","").equalsIgnoreCase("")){
            String packageName = prefs.getString("PACKAGE_APP_2","");
            loadAppIcon(packageName, appIcon2, appLayout2);
        }
        if (!prefs.getString("PACKAGE_APP_5","").equalsIgnoreCase("")){
            String packageName = prefs.getString("PACKAGE_APP_5","");
            loadAppIcon(packageName, appIcon5, appLayout5);
        }
        if (!prefs.getString("PACKAGE_APP_4","").equalsIgnoreCase("")){
            String packageName = prefs.getString("PACKAGE_APP_4","");
            loadAppIcon(packageName, appIcon4, appLayout4);
        }
        if (!prefs.getString("PACKAGE_APP_3","").equalsIgnoreCase("")){
            String packageName = prefs.getString("PACKAGE_APP_3","");
            loadAppIcon(packageName, appIcon3, appLayout3);

            if (appLayout4.getVisibility()==View.INVISIBLE){
                appLayout4.setVisibility(View.VISIBLE);
            }else if (appLayout5.getVisibility()==View.INVISIBLE){
                appLayout5.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes only this view from the shared static container.
     */
    public void removeFromParent(){
        parentContainer.removeView(this);
    }

    /**
     * Views are looked up in the constructors, not here, so nothing depends on this callback.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id; every listener set in initViews routes here except the checkboxes
        // and the seek bar.
        switch (v.getId()){
            // A delete badge clears the slot key with commit, which writes synchronously. It puts
            // the add icon back so the slot can be tapped to pick again, then hides every badge
            // and the grid and stops the shake if it is running.
            case R.id.img_deleteApp1:
                SharedPreferences.Editor editor=prefs.edit();
                editor.putString("PACKAGE_APP_1","");
                editor.commit();
                appLayout1.setVisibility(VISIBLE);
                appIcon1.setImageResource(R.drawable.orange_ic_add);
                hideDeleteIcons();
                appGrid.setVisibility(View.GONE);
                if (ShakeAnimations.isShaking){
                    stopAnimateAppIcons();
                }
                break;

            case R.id.img_deleteApp2:
                SharedPreferences.Editor editor2=prefs.edit();
                editor2.putString("PACKAGE_APP_2","");
                editor2.commit();
                appLayout2.setVisibility(VISIBLE);
                appIcon2.setImageResource(R.drawable.orange_ic_add);
                hideDeleteIcons();
                appGrid.setVisibility(View.GONE);
                if (ShakeAnimations.isShaking){
                    stopAnimateAppIcons();
                }
                break;

            case R.id.img_deleteApp3:
                SharedPreferences.Editor editor3=prefs.edit();
                editor3.putString("PACKAGE_APP_3","");
                editor3.commit();
                hideDeleteIcons();
                appIcon3.setImageResource(R.drawable.orange_ic_add);
                appGrid.setVisibility(View.GONE);
                if (ShakeAnimations.isShaking){
                    stopAnimateAppIcons();
                }
                break;

            case R.id.img_deleteApp4:
                SharedPreferences.Editor editor4=prefs.edit();
                editor4.putString("PACKAGE_APP_4","");
                editor4.commit();
                appLayout4.setVisibility(VISIBLE);
                appIcon4.setImageResource(R.drawable.orange_ic_add);
                hideDeleteIcons();
                appGrid.setVisibility(View.GONE);
                if (ShakeAnimations.isShaking){
                    stopAnimateAppIcons();
                }
                break;

            case R.id.img_deleteApp5:
                SharedPreferences.Editor editor5=prefs.edit();
                editor5.putString("PACKAGE_APP_5","");
                editor5.commit();
                appLayout5.setVisibility(VISIBLE);
                appIcon5.setImageResource(R.drawable.orange_ic_add);
                hideDeleteIcons();
                appGrid.setVisibility(View.GONE);
                if (ShakeAnimations.isShaking){
                    stopAnimateAppIcons();
                }
                break;

            case R.id.img_app1:
                // An empty slot opens the app grid for picking a package. A filled slot launches
                // that package (if it still has a launcher activity), closes the panel, and hides
                // the grid and badges.
                if (prefs.getString("PACKAGE_APP_1","").equalsIgnoreCase("")) {
                    selectedSlot=1;
                    appGrid.setVisibility(View.VISIBLE);
                    if (!ShakeAnimations.isShaking) {
                        animateAppIcons();
                    }
                }else {
                    // getLaunchIntentForPackage returns null when the package is gone or has no
                    // launcher entry; the panel still closes in that case.
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(prefs.getString("PACKAGE_APP_1",""));
                    if (intent != null) {
                        getContext().startActivity(intent);
                    }
                    sendClosePanelBroadcast();
                    appGrid.setVisibility(View.GONE);
                    hideDeleteIcons();
                }
                break;

            case R.id.img_app2:
                if (prefs.getString("PACKAGE_APP_2","").equalsIgnoreCase("")) {
                    selectedSlot=2;
                    appGrid.setVisibility(View.VISIBLE);
                    if (!ShakeAnimations.isShaking) {
                        animateAppIcons();
                    }
                }else {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(prefs.getString("PACKAGE_APP_2",""));
                    if (intent != null) {
                        getContext().startActivity(intent);
                    }
                    sendClosePanelBroadcast();
                    appGrid.setVisibility(View.GONE);
                    hideDeleteIcons();
                }
                    break;

            case R.id.img_app3:
                if (prefs.getString("PACKAGE_APP_3","").equalsIgnoreCase("")) {
                    selectedSlot=0;
                    appGrid.setVisibility(View.VISIBLE);
                    if (!ShakeAnimations.isShaking) {
                        animateAppIcons();
                    }
                }else {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(prefs.getString("PACKAGE_APP_3",""));
                    if (intent != null) {
                        getContext().startActivity(intent);
                    }
                    sendClosePanelBroadcast();
                    appGrid.setVisibility(View.GONE);
                    hideDeleteIcons();
                }
                break;

            case R.id.img_app4:
                if (prefs.getString("PACKAGE_APP_4","").equalsIgnoreCase("")) {
                    selectedSlot=4;
                    appGrid.setVisibility(View.VISIBLE);
                    if (!ShakeAnimations.isShaking) {
                        animateAppIcons();
                    }
                }else {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(prefs.getString("PACKAGE_APP_4",""));
                    if (intent != null) {
                        getContext().startActivity(intent);
                    }
                    sendClosePanelBroadcast();
                    appGrid.setVisibility(View.GONE);
                    hideDeleteIcons();
                }
                break;

            case R.id.img_app5:
                if (prefs.getString("PACKAGE_APP_5","").equalsIgnoreCase("")) {
                    selectedSlot=5;
                    appGrid.setVisibility(View.VISIBLE);
                    if (!ShakeAnimations.isShaking) {
                        animateAppIcons();
                    }
                }else {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(prefs.getString("PACKAGE_APP_5",""));
                    if (intent != null) {
                        getContext().startActivity(intent);
                    }
                    sendClosePanelBroadcast();
                    appGrid.setVisibility(View.GONE);
                    hideDeleteIcons();
                }
                break;

            // getCamera opens the shared camera if needed. A missing flash feature or a failed
            // open leads to the toast. Otherwise the branch is chosen by torchOn: the Flash task
            // is posted to a Handler on the calling thread's looper and runs later, while setTorch
            // runs right away.
            case R.id.imv_layout_slideup_flash:
                getContext().getPackageManager();
                getCamera();
                if(!hasFlash(getContext()) || camera == null){
                    Toast.makeText(getContext(), "no flash!", Toast.LENGTH_SHORT).show();
                }else {
                    if (torchOn){
                        new Handler().post(new FlashOffTask(this));
                        setTorch(false);
                        torchOn=false;
                    }else {
                        new Handler().post(new FlashOnTask(this));
                        setTorch(true);
                        torchOn=true;
                    }
                }
                break;

            case R.id.imv_layout_slideup_timmer:
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not
                // an Activity; the same holds for the other launches below.
                Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                sendClosePanelBroadcast();
                break;

            case R.id.imv_layout_slideup_calculator:

                // startActivity throws ActivityNotFoundException when no app handles
                // CATEGORY_APP_CALCULATOR, which moves control to the catch block.
                try {
                    Intent calculatorIntent = new Intent();
                    calculatorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    calculatorIntent.setAction(Intent.ACTION_MAIN);
                    calculatorIntent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
                    getContext().startActivity(calculatorIntent);
                }catch (Exception e){
                    // no calculator category handler: look for an installed package named like a calculator
                    ArrayList<HashMap<String, Object>> resultList = new ArrayList<>();
                    final PackageManager pm = getContext().getPackageManager();
                    // Scans every installed package and keeps those whose lowercased package name
                    // contains "calcul"; the first match in getInstalledPackages order is the one
                    // launched.
                    List<PackageInfo> packages = pm.getInstalledPackages(0);
                    for (PackageInfo pi : packages) {
                        if(pi.packageName.toString().toLowerCase().contains("calcul")) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("appName", pi.applicationInfo.loadLabel(pm));
                            data.put("packageName", pi.packageName);
                            resultList.add(data);
                        }
                    }
                    // With no match, or no launch intent for the first match, nothing opens, but
                    // the closing broadcast below still runs in every case.
                    if (resultList.size() >= 1) {
                        Intent i = pm.getLaunchIntentForPackage((String) resultList.get(0).get("packageName"));
                        if (i != null) {
                            getContext().startActivity(i);
                        }
                    }
                }
                sendClosePanelBroadcast();
                break;

            case R.id.imv_layout_slideup_camera:
                // torchOn is not reset here, so if the torch was on, the next flash tap reopens
                // the camera and takes the off branch.
                SystemToggles.releaseCamera();
                Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(cameraIntent);
                sendClosePanelBroadcast();
                break;

            case R.id.ckb_layout_slideup_data_connect:
                // Opens the system wireless settings screen instead of toggling data directly,
                // then closes the panel.
                Intent wirelessSettingsIntent = new Intent(
                        Settings.ACTION_WIRELESS_SETTINGS);
                wirelessSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(wirelessSettingsIntent);
                sendClosePanelBroadcast();
                break;

            case R.id.ll_night_shift:

                if(nightModeHelper.getServiceNight()) {
                    getContext().stopService(new Intent(getContext(), NightModeService.class));
                    // Writing screen_brightness_mode needs the WRITE_SETTINGS permission. The
                    // stored preference, not whether the service is actually running, decides
                    // which branch runs.
                    Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    nightModeHelper.setServiceNight(false);
                    nightShiftText.setText(" OFF");

                } else {
                    // Turning night shift on starts NightModeService, switches brightness to
                    // automatic mode, stores the flag and shows " ON", mirroring the off branch
                    // above.
                    getContext().startService(new Intent(getContext(), NightModeService.class));
                    Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    nightModeHelper.setServiceNight(true);
                    nightShiftText.setText(" ON");

                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows the badge on all five slots, empty ones included.
     */
    private void showDeleteIcons(){
        deleteIcon1.setVisibility(VISIBLE);
        deleteIcon2.setVisibility(VISIBLE);
        deleteIcon3.setVisibility(VISIBLE);
        deleteIcon4.setVisibility(VISIBLE);
        deleteIcon5.setVisibility(VISIBLE);
    }
    /**
     * INVISIBLE rather than GONE keeps each badge's space, so the slot icons do not shift when
     * badges toggle.
     */
    final void hideDeleteIcons(){
        deleteIcon1.setVisibility(INVISIBLE);
        deleteIcon2.setVisibility(INVISIBLE);
        deleteIcon3.setVisibility(INVISIBLE);
        deleteIcon4.setVisibility(INVISIBLE);
        deleteIcon5.setVisibility(INVISIBLE);
    }
    /**
     * LocalBroadcastManager delivers only inside this process, to receivers registered for the
     * "closePanel" action.
     */
    private void sendClosePanelBroadcast(){
        Intent intent = new Intent("closePanel");
        intent.putExtra("closePanel", "This is my message!");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
    /**
     * If the package is not found, icon stays null and the ImageView is cleared, but the slot
     * layout is still made visible. Icons whose minimum width is over 144 are passed to
     * Utils.scaleDrawable, so a 192-wide icon is scaled and a 144-wide one is kept as is.
     */
    private void loadAppIcon(String packageName,ImageView iconImage,RelativeLayout iconLayout){
        Drawable icon = null;
        try {
            icon = getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (icon != null && icon.getMinimumWidth()>144) {
            icon = Utils.scaleDrawable(icon, getContext());
        }
        iconImage.setImageDrawable(icon);
        iconLayout.setVisibility(VISIBLE);
    }

    private void collectAppIcons(){
        // List order follows slot numbers 1 to 5, which is the order the shake loops visit.
        appIconViews.add(appIcon1);
        appIconViews.add(appIcon2);
        appIconViews.add(appIcon3);
        appIconViews.add(appIcon4);
        appIconViews.add(appIcon5);
    }

    /**
     * Starts the shake on each slot icon. Callers check the shared static
     * ShakeAnimations.isShaking first, so an already running shake is not restarted.
     */
    private void animateAppIcons(){
        for (int j=0; j<appIconViews.size(); j++) {
            ShakeAnimations.startShake(getContext(),(View)appIconViews.get(j));
        }
    }

    /**
     * Called from the delete cases, and only when ShakeAnimations.isShaking reports a running
     * shake.
     */
    final void stopAnimateAppIcons(){
        for (int k=0; k<appIconViews.size(); k++) {
            ShakeAnimations.stopShake((View) appIconViews.get(k));
        }
    }

    /**
     * A RuntimeException from Camera.open, such as when the camera is held by another client or
     * absent, is swallowed. camera stays null, and the flash tap then warns instead of calling
     * setTorch.
     */
    public static void getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                // The parameters are cached in the static field; setTorch reads fresh parameters
                // from the camera instead.
                cameraParameters = camera.getParameters();
            } catch (RuntimeException e) {
                return;
            }
        }
    }

    /**
     * Unlike getCamera, opening here is not wrapped, so a RuntimeException from Camera.open
     * reaches the caller. onClick calls it only once getCamera has opened the camera.
     */
    public void setTorch(boolean isOn) {
        if (camera == null) {
            camera = Camera.open();
        }
        Camera.Parameters params = camera.getParameters();
        if (isOn) {
            Log.i("info", "torch is turn on!");
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            try {
                // startPreview needs a preview target, so a SurfaceTexture with texture name 0 is
                // supplied; an IOException from setting it is ignored and startPreview still runs.
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
            }
            camera.startPreview();
        } else {
            Log.i("info", "torch is turn off!");
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            // Turning the torch off stops the preview and releases the camera for other apps; the
            // next flash tap opens it again through getCamera.
            camera.stopPreview();
            SystemToggles.releaseCamera();
        }
    }

    /**
     * Checks only the FEATURE_CAMERA_FLASH system feature and says nothing about whether the
     * camera can be opened, which is why onClick also tests camera for null.
     */
    public Boolean hasFlash(Context c){
        return getContext().getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Assigned by each constructor before initViews runs, and passed to SearchListAdapter as its
     * callback.
     */
    IconCallback actionListener;


    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()){
            case R.id.img_app1:
                selectedSlot=1;
                appGrid.setVisibility(View.VISIBLE);
                showDeleteIcons();
                if (!ShakeAnimations.isShaking) {
                    animateAppIcons();
                }
                break;

            case R.id.img_app2:
                selectedSlot=2;
                appGrid.setVisibility(View.VISIBLE);
                showDeleteIcons();
                if (!ShakeAnimations.isShaking) {
                    animateAppIcons();
                }
                break;

            case R.id.img_app3:
                appGrid.setVisibility(View.VISIBLE);
                selectedSlot=3;
                showDeleteIcons();
                if (!ShakeAnimations.isShaking) {
                    animateAppIcons();
                }
                break;

            case R.id.img_app4:
                selectedSlot=4;
                appGrid.setVisibility(View.VISIBLE);
                showDeleteIcons();
                if (!ShakeAnimations.isShaking) {
                    animateAppIcons();
                }
                break;

            case R.id.img_app5:
                selectedSlot=5;
                appGrid.setVisibility(View.VISIBLE);
                showDeleteIcons();
                if (!ShakeAnimations.isShaking) {
                    animateAppIcons();
                }
                break;

            default:
                break;
        }
        return true;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == wifiCheck){
            systemToggles.setWifiEnabled(getContext(),isChecked);
        }else if (buttonView == bluetoothCheck){
            systemToggles.setBluetoothEnabled(isChecked);
        }else if (buttonView == orientationCheck){
            systemToggles.setAutoRotation(getContext(),isChecked);
        }else if (buttonView == muteCheck){
            systemToggles.setSilentMode(getContext(),isChecked);
        }
    }
}
