/*
 * Runs a bottom-edge pull-up panel as two system overlay windows: a thin handle strip, and a panel
 * showing the wallpaper under a blur view and a view pager. onCreate registers a local receiver
 * for the closePanel action, then builds the panel before adding the handle. Touches on the handle
 * drive the panel through onTouch and the gesture detector: moving drags the panel with the
 * finger, a fling toggles it, and a plain release snaps it open or shut depending on where the
 * finger lifted. The panelCollapsed and dragging fields carry state between these callbacks;
 * onDestroy removes both windows and the receiver.
 */
package melnerix.notification.center.notify.os10.service;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.adapters.LayoutPagerAdapter;
import melnerix.notification.center.notify.os10.util.Utils;
import melnerix.notification.center.notify.os10.customviews.BlurBackground;

public class SmartControlService extends Service implements View.OnTouchListener, GestureDetector.OnGestureListener {

    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Panel height and travel, two thirds of the screen height, e.g. 1920 - 1920/3 = 1280 px.
     */
    private int slideDistance = 0;
    private WindowManager windowManager;
    private RelativeLayout panelLayout;
    private RelativeLayout pagerContainer;
    private RelativeLayout handleLayout;
    private WindowManager.LayoutParams panelParams;
    private WindowManager.LayoutParams handleParams;
    private Context context;
    private BroadcastReceiver closeReceiver = new SmartControlReceiver(this);
    private GestureDetectorCompat gestureDetector;
    /**
     * Set by onFling so that the following ACTION_UP skips its own snap logic; cleared at the end
     * of every ACTION_UP.
     */
    private boolean dragging;
    /**
     * True while the panel sits at its hidden offset; set to true in createHandle before any touch
     * arrives.
     */
    boolean panelCollapsed;
    ViewPager pager;
    private LayoutPagerAdapter adapter;

    private void createHandle() {

        // The service is both context and listener, so flings on the handle reach onFling once
        // onTouch feeds events in.
        this.gestureDetector = new GestureDetectorCompat(this, this);

        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        slideDistance = screenHeight - screenHeight/3;
        handleLayout = new RelativeLayout(context);
        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

        // The handle is taller when there is a navigation bar: screenWidth/20 versus
        // screenWidth/25, e.g. 54 px versus 43 px on a 1080 px wide screen.
        if(Utils.hasNavigationBar(this, windowManager)){
            // Not-touch-modal lets touches outside the strip reach the windows behind it, and
            // not-focusable keeps key input away from it.
            handleParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    screenWidth/20,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        else{
            handleParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    screenWidth/25,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        // Bottom gravity makes y an offset up from the screen's bottom edge, which the touch code
        // uses to lift the handle above the open panel.
        handleParams.gravity = Gravity.BOTTOM;
        handleLayout.setBackgroundColor(Color.TRANSPARENT);
        ImageView hLine = new ImageView(context);
        hLine.setImageResource(R.drawable.slider_line);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        hLine.setLayoutParams(lineParams);
        handleLayout.addView(hLine);
        handleLayout.setOnTouchListener(this);
        panelCollapsed = true;
        // createPanel needs windowManager, slideDistance and screenWidth, so it must run after
        // they are set above.
        createPanel();
        windowManager.addView(handleLayout, handleParams);
    }

    private void createPanel(){
        // set overlay view params
        panelParams = new WindowManager.LayoutParams();
        panelParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        panelParams.height = slideDistance;
        panelParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        panelParams.flags = 1000;
        panelParams.format = PixelFormat.TRANSLUCENT;
        panelParams.gravity = Gravity.BOTTOM;
        // A negative y under bottom gravity pushes the panel below the screen; with 1280 px travel
        // and a 1080 px width it sits at -(1280 + 270) = -1550, fully hidden.
        panelParams.y = -(slideDistance + screenWidth/4);
        panelLayout = new RelativeLayout(context);
        windowManager.addView(panelLayout, panelParams);

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image, blur view and pager container share this params object, so the margins set
        // next apply to all three.
        panelLayout.addView(imageView, imageParams);
        imageParams.rightMargin = screenWidth/50;
        imageParams.leftMargin = screenWidth/50;
        imageParams.bottomMargin = screenWidth/50;
        Drawable wallpaper;

        // If reading the wallpaper throws a NullPointerException, the bundled background drawable
        // is shown instead.
        try{
            wallpaper = WallpaperManager.getInstance(this).getDrawable();
        }
        catch (NullPointerException e){
            wallpaper = context.getResources().getDrawable(R.drawable.background);
            e.printStackTrace();
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(wallpaper);

        BlurBackground blur = new BlurBackground(context);
        panelLayout.addView(blur, imageParams);
        blur.setBlurRadius(5);
        // The blur view is stacked over the wallpaper image, which it is given as its source.
        blur.setBlurredView(imageView);


        // Added last, so the pager sits on top of the image and blur layers.
        pagerContainer = new RelativeLayout(context);
         panelLayout.addView(pagerContainer, imageParams);

        pager = new ViewPager(context);
        adapter = new LayoutPagerAdapter(context);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        pager.setLayoutParams(pagerParams);
        pager.setAdapter(adapter);
        pagerContainer.addView(pager);
    }

    /**
     * Rebuilds both window params from the screen sizes captured in createHandle and reapplies
     * them: the handle returns to y 0 and the panel to its hidden offset. windowManager,
     * handleLayout and panelLayout must already exist, so this must be called after onCreate.
     */
    final void updateLayouts(){
        if(Utils.hasNavigationBar(this, windowManager)){
            handleParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    screenWidth/20,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        else{
            handleParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    screenWidth/25,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        handleParams.gravity = Gravity.BOTTOM;
        windowManager.updateViewLayout(handleLayout, handleParams);

        // set overlay view params
        panelParams = new WindowManager.LayoutParams();
        panelParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        panelParams.height = slideDistance;
        panelParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        panelParams.flags = 1000;
        panelParams.format = PixelFormat.TRANSLUCENT;
        panelParams.gravity = Gravity.BOTTOM;
        panelParams.y = -(slideDistance + screenWidth/4);
        windowManager.updateViewLayout(panelLayout, panelParams);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
        // The receiver is registered before the windows are built and is unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(closeReceiver, new IntentFilter("closePanel"));
        createHandle();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector sees each event first, so a fling can set dragging before the ACTION_UP
        // case below reads it.
        gestureDetector.onTouchEvent(motionEvent);
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // The handle hides while the finger is down and reappears on release.
                handleLayout.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                if(!panelCollapsed) {
                    // In either state the panel follows the finger only below the top third; e.g.
                    // on a 1080 x 1920 screen, rawY 1500 gives y = 600 - 1500 = -900, leaving 380
                    // px of the 1280 px panel visible.
                    if (motionEvent.getRawY() > screenHeight / 3) {
                        panelParams.y = (int) (screenWidth / 1.8f) - (int) motionEvent.getRawY();
                        windowManager.updateViewLayout(panelLayout, panelParams);
                    }
                }
                else{
                    if (motionEvent.getRawY() > screenHeight / 3) {
                        panelParams.y = (int) (screenWidth / 1.8f) - (int) motionEvent.getRawY();
                        windowManager.updateViewLayout(panelLayout, panelParams);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                handleLayout.setVisibility(View.VISIBLE);
                if(!dragging) {
                    if(panelCollapsed) {
                        // A release at or above slideDistance from the top opens the panel and
                        // lifts the handle onto its top edge; e.g. with 1280 px travel, lifting at
                        // rawY 1000 opens it, and lifting at 1500 sends it back to the hidden
                        // offset.
                        if (motionEvent.getRawY() <= slideDistance) {
                            handleParams.y = slideDistance;
                            windowManager.updateViewLayout(handleLayout, handleParams);
                            panelParams.y = 0;
                            windowManager.updateViewLayout(panelLayout, panelParams);
                            panelCollapsed = false;
                        } else {
                            handleParams.y = 0;
                            windowManager.updateViewLayout(handleLayout, handleParams);
                            panelParams.y = -(slideDistance + screenWidth / 4);
                            windowManager.updateViewLayout(panelLayout, panelParams);
                        }
                    }
                    else{
                        // An open panel closes when released in the lower half, e.g. at rawY 960
                        // or more on a 1920 px screen; otherwise it snaps back fully open.
                        if ( motionEvent.getRawY() >= screenHeight / 2) {
                            panelCollapsed = true;
                            panelParams.y = -(slideDistance + screenWidth / 4);
                            windowManager.updateViewLayout(panelLayout, panelParams);
                            handleParams.y = 0;
                            windowManager.updateViewLayout(handleLayout, handleParams);
                        }
                        else{
                            handleParams.y = slideDistance;
                            windowManager.updateViewLayout(handleLayout, handleParams);
                            panelParams.y = 0;
                            windowManager.updateViewLayout(panelLayout, panelParams);
                        }
                    }
                }
                // Reset on every release so that the next gesture starts without a fling.
                dragging = false;
                break;
        }
        // Always consumes the event so that the handle keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Any fling toggles the panel regardless of direction or speed, and marks dragging so that
        // ACTION_UP skips its position-based snap.
        dragging = true;
        if(panelCollapsed){
            handleParams.y = slideDistance;
            windowManager.updateViewLayout(handleLayout, handleParams);
            panelParams.y = 0;
            windowManager.updateViewLayout(panelLayout, panelParams);
            panelCollapsed = false;
        }
        else{
            panelCollapsed = true;
            panelParams.y = -(slideDistance + screenWidth/4);
            windowManager.updateViewLayout(panelLayout, panelParams);
            handleParams.y = 0;
            windowManager.updateViewLayout(handleLayout, handleParams);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Both views are removed from the window manager here; onCreate must have run, or these
        // fields are null.
        handleLayout.setVisibility(View.GONE);
        panelLayout.setVisibility(View.GONE);
        windowManager.removeView(handleLayout);
        windowManager.removeView(panelLayout);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
