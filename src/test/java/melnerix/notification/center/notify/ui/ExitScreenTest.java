/*
 * These tests cover ExitActivity. With a network, it lists apps from a MoreAppsServer. A tap
 * launches an installed app or opens the Play Store page of one that is not installed. Without a
 * network, HomeActivity's back press still leads here. The screen then shows an alert instead of a
 * list, and its yes button finishes it.
 */
package melnerix.notification.center.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.melnerix.notification.inotify.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    private final Intent start = new Intent(RuntimeEnvironment.getApplication(), ExitActivity.class);

    @Test
    public void listShowsTheServedAppsButThisOneAndATapOpensOneOrItsStorePage() throws Exception {
        MoreAppsServer server = SettingsTestKit.server();
        try {
            ActivityController<ExitActivity> c = Robolectric.buildActivity(ExitActivity.class, start);
            // The URL is set before setup, so the fetch started during creation reaches the test
            // server.
            c.get().url = server.url();
            ExitActivity a = c.setup().get();
            ListView list = a.findViewById(R.id.listView_exit);
            // The adapter is attached only after the fetch finishes.
            SettingsTestKit.idleUntil(() -> list.getAdapter() != null);

            Set<String> shown = new HashSet<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown.add(((AppInfo) list.getAdapter().getItem(i)).getTag());
            }
            // All four served packages appear, so this list, unlike the time screen's grid, does
            // not trim them to three.
            assertEquals(4, list.getAdapter().getCount());
            assertEquals(new HashSet<>(Arrays.asList("com.example.torch", "com.example.notepad",
                    "com.example.dice", "com.example.weather")), shown);

            // Registering a launcher activity for row 1's package makes the screen treat that app
            // as installed.
            String installed = ((AppInfo) list.getAdapter().getItem(1)).getTag();
            ResolveInfo main = new ResolveInfo();
            main.activityInfo = new ActivityInfo();
            main.activityInfo.packageName = installed;
            main.activityInfo.name = installed + ".Main";
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed), main);

            list.performItemClick(list.getChildAt(1), 1, 1);
            assertEquals(installed, shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
            // Row 0 has no launcher registered, so it opens the store details URL.
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertEquals("https://play.google.com/store/apps/details?id=" + ((AppInfo) list.getAdapter().getItem(0)).getTag(),
                    shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutNetworkItAlertsInsteadAndYesCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, which changes what ExitActivity does.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Back finishes the home screen and starts ExitActivity; the recorded intent is used to
        // build it.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        ExitActivity a = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // Without a network, nothing is fetched, so the list never gets an adapter.
        assertEquals("Please Connect Internet !!!!", shadowOf(alert).getMessage().toString());
        assertNull(((ListView) a.findViewById(R.id.listView_exit)).getAdapter());

        // The positive button dismisses the alert; idling lets the dismissal finish.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // The yes button finishes the screen whether or not the list loaded.
        a.findViewById(R.id.yes).performClick();
        assertTrue(a.isFinishing());
    }
}
