/*
 * Tests SmartControlService's two overlay windows, the panel and the handle under it. Each test
 * sends synthetic touch sequences to the handle and reads each window's LayoutParams.y. A fast
 * swipe (20 ms) toggles the panel wherever it ends, while a slow one (10 s) settles by where the
 * finger stops. Taps on the Orange_AllFunctionNotyLayout page start NightModeService or close the
 * panel, and the last test checks that teardown lets go of the windows and the closePanel
 * receiver.
 */
package melnerix.notification.center.notify.os10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import java.util.List;

import melnerix.notification.center.notify.os10.layouts.Orange_AllFunctionNotyLayout;
import melnerix.notification.center.notify.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Screen 320 x 470 px: the panel is 314 tall, hidden at y -394; the top third ends at 156. */
@RunWith(RobolectricTestRunner.class)
public class ControlCentreTest {

    private static final int HIDDEN = -394;

    @Test
    public void handleFlingsAndDragsThePanelAndAPanelLaunchClosesIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // ACCESS is stored before the tap; the service intent the tap starts is then used to build
        // the service, so onCreate sees exactly that intent.
        home.getSharedPreferences("SAVE", 0).edit().putBoolean("ACCESS", true).commit();
        home.findViewById(R.id.rlt_control).performClick();
        Intent started = shadowOf(home).getNextStartedService();
        // Windows already present, such as the activity's, come first, so index before is the
        // panel and before + 1 the handle that onCreate adds.
        int before = ControlCentreRig.windows(home).size();
        SmartControlService service = Robolectric.buildService(SmartControlService.class, started).create().get();
        ControlCentreRig.idle();

        List<View> windows = ControlCentreRig.windows(service);
        assertEquals(before + 2, windows.size());
        View panel = windows.get(before);
        View handle = windows.get(before + 1);
        assertEquals(HIDDEN, y(panel));

        // A flick opens or closes wherever it ends; the same moves made slowly would not.
        swipe(handle, 460, 420, 20);
        assertEquals(0, y(panel));
        assertEquals(314, y(handle));
        swipe(handle, 100, 60, 20);
        assertEquals(HIDDEN, y(panel));
        assertEquals(0, y(handle));

        // A slow swipe that stops at 300 leaves the panel open; the later slow swipe stopping at
        // 330 leaves it closed, so the slow rule depends on the stopping height.
        swipe(handle, 460, 300, 10000);
        assertEquals(0, y(panel));
        // The imv_layout_slideup_timmer tap on the page must close the panel as a drag would,
        // handle included.
        ControlCentreRig.page(service, Orange_AllFunctionNotyLayout.class)
                .findViewById(R.id.imv_layout_slideup_timmer).performClick();
        ControlCentreRig.idle();
        assertEquals(HIDDEN, y(panel));
        assertEquals(0, y(handle));

        swipe(handle, 460, 330, 10000);
        assertEquals(HIDDEN, y(panel));
        assertEquals(0, y(handle));
    }

    @Test
    public void dragOnAnOpenPanelFollowsBelowTheTopThirdAndClosesOnlyInTheLowerHalf() {
        SmartControlService service = ControlCentreRig.start();
        View panel = ControlCentreRig.windows(service).get(0);
        View handle = ControlCentreRig.windows(service).get(1);
        // A fast swipe opens the panel before the drag on the open panel starts.
        swipe(handle, 460, 420, 20);

        long t = SystemClock.uptimeMillis();
        // A press on the open panel hides the handle until the finger lifts.
        touch(handle, t, t, MotionEvent.ACTION_DOWN, 300);
        assertEquals(View.GONE, handle.getVisibility());
        // At 250, below the top third (156), the panel follows the finger to 177 - 250 = -73; the
        // move to 100, inside the top third, is ignored and y stays -73.
        touch(handle, t, t + 10000, MotionEvent.ACTION_MOVE, 250);
        assertEquals(177 - 250, y(panel));
        touch(handle, t, t + 20000, MotionEvent.ACTION_MOVE, 100);
        assertEquals(177 - 250, y(panel));
        // The lift at 200 lies in the upper half of the 470 px screen (half is 235), so the panel
        // springs back open and the handle reappears.
        touch(handle, t, t + 30000, MotionEvent.ACTION_UP, 200);
        assertEquals(View.VISIBLE, handle.getVisibility());
        assertEquals(0, y(panel));
        assertFalse(service.panelCollapsed);

        // A slow swipe stopping at 235, exactly half the screen, counts as the lower half and
        // closes the panel.
        swipe(handle, 200, 235, 10000);
        assertEquals(HIDDEN, y(panel));
        assertTrue(service.panelCollapsed);
    }

    @Test
    public void nightShiftTapStartsTheWarmOverlayAndASecondTapStopsIt() {
        SmartControlService service = ControlCentreRig.start();
        View nightShift = ControlCentreRig.page(service, Orange_AllFunctionNotyLayout.class).findViewById(R.id.ll_night_shift);
        TextView state = nightShift.findViewById(R.id.txt_night_shift);
        int windows = ControlCentreRig.windows(service).size();

        nightShift.performClick();
        Intent started = shadowOf(service).getNextStartedService();
        assertEquals(NightModeService.class.getName(), started.getComponent().getClassName());
        // Creating the night service from the started intent must add one full-height overlay that
        // ignores touches, set SCREEN_BRIGHTNESS_MODE to 1 and label the tile " ON".
        ServiceController<NightModeService> night = Robolectric.buildService(NightModeService.class, started).create();
        List<View> shown = ControlCentreRig.windows(service);
        assertEquals(windows + 1, shown.size());
        WindowManager.LayoutParams overlay = (WindowManager.LayoutParams) shown.get(windows).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, overlay.height);
        assertTrue((overlay.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(1, Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(" ON", state.getText().toString());

        // Robolectric only records the stop request, so the test destroys the controller itself
        // before it expects the overlay gone, the mode back at 0 and " OFF".
        nightShift.performClick();
        assertEquals(started.getComponent(), shadowOf(service).getNextStoppedService().getComponent());
        night.destroy();
        assertEquals(windows, ControlCentreRig.windows(service).size());
        assertEquals(0, Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(" OFF", state.getText().toString());
    }

    @Test
    public void aPagerResetAndTheServiceStopLetGoOfPagesWindowsAndTheCloseReceiver() {
        SmartControlService service = ControlCentreRig.start();
        // Clearing the adapter must remove every page view from the pager.
        service.pager.setAdapter(null);
        assertEquals(0, service.pager.getChildCount());

        service.onDestroy();
        assertTrue(ControlCentreRig.windows(service).isEmpty());
        // panelCollapsed is reset after onDestroy, so if the receiver were still registered the
        // closePanel broadcast would set it again.
        service.panelCollapsed = false;
        LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("closePanel"));
        ControlCentreRig.idle();
        assertFalse(service.panelCollapsed);
    }

    private static int y(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).y;
    }

    /** Down at one height, a move halfway, up at the other, over the given time. */
    private static void swipe(View handle, int from, int to, long millis) {
        long t = SystemClock.uptimeMillis();
        touch(handle, t, t, MotionEvent.ACTION_DOWN, from);
        touch(handle, t, t + millis / 2, MotionEvent.ACTION_MOVE, (from + to) / 2);
        touch(handle, t, t + millis, MotionEvent.ACTION_UP, to);
    }

    /**
     * x is fixed at 100 so only y matters; the event goes back to the pool after dispatch because
     * obtain takes it from there.
     */
    private static void touch(View handle, long down, long at, int action, int y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, 100, y, 0);
        handle.dispatchTouchEvent(event);
        event.recycle();
    }
}
