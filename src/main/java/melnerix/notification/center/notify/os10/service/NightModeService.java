/*
 * Tints the screen for exactly as long as the service lives. onCreate adds one full-screen view to
 * the window manager, and onDestroy removes that same view.
 */
package melnerix.notification.center.notify.os10.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

/**
 * Night shift: while running, a warm translucent overlay covers the whole screen and lets every
 * touch through.
 */
public class NightModeService extends Service {

    private View overlay;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding gets null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overlay = new View(this);
        // In ARGB the top byte 0x44 (68 of 255) makes the orange about 27% opaque.
        overlay.setBackgroundColor(0x44FF8C00);
        // Not touchable passes every touch to what lies below. Not focusable leaves key input with
        // other windows. Layout in screen lets the view span the whole display.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(overlay, params);
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlay);
        super.onDestroy();
    }
}
