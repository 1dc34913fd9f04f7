/*
 * These tests cover ActivitySetTime. Each clock row stores its format in the "SAVE" preferences
 * and sends a "setFormatTime" broadcast, and the back row finishes the activity. A second test
 * points the activity at a local MoreAppsServer and waits for its more-apps grid. It then checks
 * which apps the grid shows and what a tap opens. SettingsTestKit supplies the broadcast listener,
 * the server and the idleUntil wait.
 */
package melnerix.notification.center.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.melnerix.notification.inotify.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClockFormatScreenTest {

    /**
     * Both tests build the activity from this same explicit intent.
     */
    private final Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivitySetTime.class);

    @Test
    public void eachClockRowStoresItsFormatForTheStatusBarAndBackCloses() {
        ActivitySetTime a = Robolectric.buildActivity(ActivitySetTime.class, start).setup().get();
        SharedPreferences save = a.getSharedPreferences("SAVE", 0);
        List<Intent> heard = SettingsTestKit.listen(a, "setFormatTime");
        // Rows and formats are matched by index: 12-hour, 12-hour variant, then 24-hour.
        int[] rows = {R.id.textClock_12, R.id.textClock_12a, R.id.textClock_24};
        String[] formats = {"Time_12", "Time_12a", "Time_24"};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            // Idling delivers the local broadcast to the listener before it is counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(formats[i], save.getString("FORMATTIME", null));
            // Each row click adds exactly one broadcast, so after row i the count is i + 1.
            assertEquals(i + 1, heard.size());
        }
        a.findViewById(R.id.textBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreAppsGridShowsThreeDistinctServedAppsAndATapOpensOneOrItsStorePage() throws Exception {
        MoreAppsServer server = SettingsTestKit.server();
        try {
            ActivityController<ActivitySetTime> c = Robolectric.buildActivity(ActivitySetTime.class, start);
            // The server URL is set on the not-yet-created activity, so the fetch that starts
            // during setup goes to the test server.
            c.get().url = server.url();
            ActivitySetTime a = c.setup().get();
            // The grid exists only after the fetch finishes, so the test waits for it before
            // looking it up.
            SettingsTestKit.idleUntil(() -> a.findViewById(R.id.bottom_gridview) != null);
            GridView grid = a.findViewById(R.id.bottom_gridview);

            Set<String> fetched = new HashSet<>();
            // links holds every fetched entry; the server serves four packages.
            for (Object app : a.links) {
                fetched.add(((AppInfo) app).getTag());
            }
            assertEquals(new HashSet<>(Arrays.asList("com.example.torch", "com.example.notepad",
                    "com.example.dice", "com.example.weather")), fetched);
            Set<String> shown = new HashSet<>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                shown.add(((AppInfo) grid.getAdapter().getItem(i)).getTag());
            }
            // The grid shows three of the four, all different and all among the fetched ones.
            // Which three is not fixed, so sets are compared instead of an order.
            assertEquals(3, grid.getAdapter().getCount());
            assertEquals(3, shown.size());
            assertTrue(fetched.containsAll(shown));

            ImageView icon = grid.getChildAt(0).findViewById(R.id.bottom_icon);
            // The icon loads in the background, so the test waits until a bitmap is set.
            SettingsTestKit.idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
            AppInfo first = (AppInfo) grid.getAdapter().getItem(0);
            // The expected bitmap width depends on which served image the first entry points to: 8
            // for the red image, otherwise 12.
            int side = first.getIconUrl().endsWith("red.png") ? 8 : 12;
            assertEquals(side, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

            String installed = first.getTag();
            // A launcher activity is registered for the first entry's package, so the app treats
            // it as installed.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed);
            ResolveInfo main = new ResolveInfo();
            main.activityInfo = new ActivityInfo();
            main.activityInfo.packageName = installed;
            main.activityInfo.name = installed + ".Main";
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(launcher, main);

            grid.performItemClick(grid.getChildAt(0), 0, 0);
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(installed, opened.getComponent().getPackageName());
            // An installed app is launched directly, in a new task.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

            // No launcher is registered for the second entry, so tapping it opens its Play Store
            // details page instead.
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            String other = ((AppInfo) grid.getAdapter().getItem(1)).getTag();
            assertEquals("https://play.google.com/store/apps/details?id=" + other,
                    shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            server.stop();
        }
    }
}
