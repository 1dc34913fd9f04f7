/*
 * Robolectric tests for the bar's app search. startSearching installs three launcher activities,
 * starts the bar through BarStarter, opens the panel and touches the search field, which must hide
 * the pager and show the app grid. Each test then types into searchView and reads the grid back
 * through shownNames, which drains the main looper first so the adapter's filtering has run. A tap
 * on a grid cell is judged by the application's queue of started activities and by
 * BarStarter.isPanelOpen.
 */
package melnerix.notification.center.notify.os10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import java.util.ArrayList;
import java.util.List;

import melnerix.notification.center.notify.os10.models.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void typingFiltersTheAppsAndATapLaunchesOne() {
        StatusBarNotificationService s = startSearching();

        // The upper-case "MA" finds "Mail" and "Maps" but not "Camera", so matching must ignore
        // case.
        s.searchView.setQuery("MA", false);
        assertEquals(List.of("Mail", "Maps"), shownNames(s));
        // The empty query brings back every entry, including "iNotify", which startSearching does
        // not install, so the list also holds launcher activities the package manager already
        // knew.
        s.searchView.setQuery("", false);
        assertEquals(List.of("Camera", "Mail", "Maps", "iNotify"), shownNames(s));
        // "ps" matches only "Maps", so a match may fall anywhere in the label, not just at its
        // start.
        s.searchView.setQuery("ps", false);
        assertEquals(List.of("Maps"), shownNames(s));

        // With "ps" the grid has one child, Maps, so child 0 must launch com.example.maps and
        // close the panel.
        s.appGrid.getChildAt(0).findViewById(R.id.lnl_search_adapter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.maps", launched.getComponent().getPackageName());
        assertFalse(BarStarter.isPanelOpen(s));
    }

    @Test
    public void aLargeDrawnIconIsScaledAndAnAppGoneSinceTheListOpensNothing() {
        GradientDrawable drawn = new GradientDrawable();
        drawn.setSize(200, 200);
        // A 200 x 200 drawn icon for the camera app; the adapter must hand it back as a
        // BitmapDrawable 144 pixels wide, so large drawn icons are rendered to a smaller bitmap.
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("com.example.camera", drawn);
        StatusBarNotificationService s = startSearching();
        s.searchView.setQuery("cam", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(144, ((BitmapDrawable) ((AppItem) s.appAdapter.getItem(0)).getIcon()).getBitmap().getWidth());

        // The activity is removed after the list was built, so the grid still shows a cell for it;
        // the tap must start nothing yet still close the panel.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.camera", "com.example.Main"));
        s.appGrid.getChildAt(0).findViewById(R.id.lnl_search_adapter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(BarStarter.isPanelOpen(s));
    }

    @Test
    public void cancelLeavesTheSearchForThePages() {
        StatusBarNotificationService s = startSearching();
        s.searchView.setQuery("ma", false);
        // The cancel text appears once the search is active with a query typed.
        assertEquals(View.VISIBLE, s.cancelText.getVisibility());

        // Unlike a launch, cancel keeps the panel open: it drops focus from the field, brings the
        // pager back and hides both the grid and the cancel text.
        s.cancelText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(s.searchView.hasFocus());
        assertEquals(View.VISIBLE, s.viewPager.getVisibility());
        assertEquals(View.GONE, s.appGrid.getVisibility());
        assertEquals(View.GONE, s.cancelText.getVisibility());
        assertTrue(BarStarter.isPanelOpen(s));
    }

    /** Installs three apps, starts the bar, opens the panel and touches the search field. */
    private StatusBarNotificationService startSearching() {
        // Each name gives the package com.example.<name in lower case> with one activity
        // com.example.Main, labelled through nonLocalizedLabel and given a MAIN plus LAUNCHER
        // filter so a launcher query finds it. The order is not alphabetical, and shownNames
        // sorts, so no test depends on the grid's order.
        for (String name : new String[] {"Maps", "Camera", "Mail"}) {
            ComponentName main = new ComponentName("com.example." + name.toLowerCase(), "com.example.Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = name;
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        StatusBarNotificationService s = BarStarter.start(0);
        BarStarter.openPanel(s);
        long t = SystemClock.uptimeMillis();
        // One ACTION_DOWN at (10, 10) is the touch that switches the panel into search; the idle
        // lets the posted work run before visibility is checked.
        s.searchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, s.viewPager.getVisibility());
        assertEquals(View.VISIBLE, s.appGrid.getVisibility());
        return s;
    }

    /**
     * Returns the labels of the laid-out grid cells, sorted. The count check proves every adapter
     * item has a child, so a filter result longer than the visible grid would fail here. Sorting
     * with a null comparator uses String's natural order, where upper case sorts before lower
     * case, which is why "iNotify" comes after "Maps".
     */
    private static List<String> shownNames(StatusBarNotificationService s) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < s.appGrid.getChildCount(); i++) {
            names.add(((TextView) s.appGrid.getChildAt(i).findViewById(R.id.tv_nameAppInstall)).getText().toString());
        }
        assertEquals(s.appAdapter.getCount(), names.size());
        names.sort(null);
        return names;
    }
}
