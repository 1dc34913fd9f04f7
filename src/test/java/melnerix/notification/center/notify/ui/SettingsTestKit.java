package melnerix.notification.center.notify.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;

/** Shared by the settings-screen tests: local broadcasts heard, the apps server, waiting. */
public final class SettingsTestKit {

    /** Actions of the local broadcasts heard from now on, with their intents. */
    public static List<Intent> listen(Context context, String... actions) {
        List<Intent> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        return heard;
    }

    /** The stand-in server with the apps of src/test/resources/moreapps/apps.txt. */
    static MoreAppsServer server() throws Exception {
        return new MoreAppsServer(Paths.get(SettingsTestKit.class.getResource("/moreapps/apps.txt").toURI()));
    }

    /** Runs the main looper until the condition holds (background work posts to it). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
