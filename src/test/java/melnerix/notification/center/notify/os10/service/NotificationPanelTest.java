/*
 * Tests the bar's notification panel against a real NotificationServiceStatusBar whose active
 * notifications are set through its Robolectric shadow. Each test posts notifications with post
 * and starts the bar with startBar (BarStarter plus onStartCommand), then reads the gridView cards
 * or the listener's active keys. Clears chosen in the panel reach the listener only when the panel
 * collapses, through the closeNotification broadcast, a drag shut or a tapped title. Gestures on
 * the touch strip are judged by assertOpen, which checks both windows' parameters.
 */
package melnerix.notification.center.notify.os10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;
import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.models.NotificationModel;
import melnerix.notification.center.notify.ui.NotificationServiceStatusBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NotificationPanelTest {
    private static final String ACTION = "com.noti.NOTIFICATION_LISTENER_SERVICE";
    private static final long MINUTE = 60_000;

    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationServiceStatusBar listener;
    private ShadowNotificationListenerService system;
    private StatusBarNotificationService bar;

    @Before
    public void grantAccessAndStartTheListener() {
        // AsyncTask work runs inline on the calling thread, so draining the main looper also
        // finishes it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // A calendar provider is registered under "com.android.calendar", so any query against
        // that authority during the test finds a provider.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // NotificationServiceStatusBar is listed as an enabled listener by its full class name
        // before the listener is created.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationServiceStatusBar.class.getName());
        listener = Robolectric.buildService(NotificationServiceStatusBar.class).create().get();
        // system is the listener's shadow; post adds notifications through it, and
        // getActiveNotifications on the listener reads them back.
        system = Shadow.extract(listener);
    }

    /**
     * Returns the key of the posted notification, which the tests compare against activeKeys. Its
     * content intent has action "open" + id, and id is also the request code, so each
     * notification's PendingIntent stays distinct. The post time is now minus minutesAgo minutes,
     * e.g. 180 gives 10,800,000 ms earlier, shown as "3 hours ago".
     */
    private String post(String pkg, int id, String title, String text, long minutesAgo) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(R.drawable.icon128)
                .setContentTitle(title).setContentText(text)
                .setContentIntent(PendingIntent.getActivity(app, id, new Intent("open" + id), PendingIntent.FLAG_IMMUTABLE))
                .build();
        return system.addActiveNotification(new StatusBarNotification(pkg, pkg, id, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis() - minutesAgo * MINUTE));
    }

    private void idle() {
        // idleFor runs tasks due within the next 100 ms as well as ready ones, so short delayed
        // posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void startBar() {
        bar = BarStarter.start(0);
        // The start command is what makes the bar ask the listener for its list, which comes back
        // as the "seriinoty" broadcast.
        bar.onStartCommand(new Intent(bar, StatusBarNotificationService.class), 0, 1);
        idle();
    }

    private GridView grid() {
        return (GridView) bar.contentLayout.findViewById(R.id.gridView);
    }

    private View card(int i, int id) {
        return grid().getChildAt(i).findViewById(id);
    }

    private String text(int i, int id) {
        return ((TextView) card(i, id)).getText().toString();
    }

    private List<String> titles() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) shown.add(text(i, R.id.text_content));
        return shown;
    }

    private List<String> activeKeys() {
        List<String> keys = new ArrayList<>();
        for (StatusBarNotification sbn : listener.getActiveNotifications()) keys.add(sbn.getKey());
        return keys;
    }

    private void collapse() {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("closeNotification"));
        idle();
    }

    /** A gesture on the touch strip; a slow one ends at rest, a fast one is a fling. */
    private void gesture(float fromY, float toY, boolean fast) {
        // Every event has down time 0. A slow gesture lifts 1000 ms after the move at the same
        // height, so the finger is at rest; a fast one lifts after 10 ms, fast enough to count as
        // a fling.
        View strip = bar.transparentLayout.findViewById(R.id.view);
        long step = fast ? 10 : 1000;
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, step, MotionEvent.ACTION_MOVE, 10, toY, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 2 * step, MotionEvent.ACTION_UP, 10, toY, 0));
        idle();
    }

    private int hiddenY() {
        // Closed, the content window sits so that only barHeight pixels of it stay on screen.
        return bar.barHeight - app.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Open means content y 0 with the strip at the bottom and 300 tall; closed means hiddenY with
     * the strip at the top and as tall as the bar.
     */
    private void assertOpen(boolean open) {
        assertEquals(open ? 0 : hiddenY(), bar.contentParams.y);
        assertEquals(open ? Gravity.BOTTOM : Gravity.TOP, bar.transparentParams.gravity);
        assertEquals(open ? 300 : bar.barHeight, bar.transparentParams.height);
    }

    @Test
    public void listCommandFillsTheGridNewestFirst() {
        String lunch = post(app.getPackageName(), 1, "Lunch", "At noon", 180);
        String mail = post("com.example.gone", 2, "Mail", "2 new", 5);
        startBar();

        ArrayList<NotificationModel> models = null;
        // Every sent broadcast is scanned, and the last one with the action and the "seriinoty"
        // extra wins.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.hasExtra("seriinoty") && ACTION.equals(sent.getAction())) models = sent.getParcelableArrayListExtra("seriinoty");
        }
        assertEquals(2, models.size());
        NotificationModel newest = models.get(0);
        assertEquals("Mail", newest.getTitle());
        assertEquals("2 new", newest.getSubtitle());
        // The model's package name field carries the notification key that post returned.
        assertEquals(mail, newest.getPackageName());
        // Index 1 of the active list is Mail, posted second; its post time becomes the newest
        // model's timestamp because 5 minutes ago is newer than 180.
        assertEquals(listener.getActiveNotifications()[1].getPostTime(), newest.getTimestamp());
        assertEquals(lunch, models.get(1).getPackageName());
        for (NotificationModel m : models) {
            assertNotNull(BitmapFactory.decodeByteArray(m.getIconData(), 0, m.getIconData().length));
        }

        // Cards follow the models, newest first, and the time text reads 5 minutes as "5 minutes
        // ago" and 180 as "3 hours ago".
        assertEquals(List.of("Mail", "Lunch"), titles());
        assertEquals("2 new", text(0, R.id.Itemname));
        assertEquals("5 minutes ago", text(0, R.id.text_time));
        assertEquals("At noon", text(1, R.id.Itemname));
        assertEquals("3 hours ago", text(1, R.id.text_time));
    }

    @Test
    public void trashQueuesOneClearAndClearAllQueuesAllForTheCollapse() {
        String lunch = post(app.getPackageName(), 1, "Lunch", "At noon", 180);
        String mail = post(app.getPackageName(), 2, "Mail", "2 new", 5);
        String news = post(app.getPackageName(), 3, "News", "Rain", 1);
        startBar();

        // In newest-first order card 1 is Mail (News, Mail, Lunch); the card goes at once, but the
        // listener keeps all three keys until the collapse.
        card(1, R.id.tv_trash).performClick();
        idle();
        assertEquals(List.of("News", "Lunch"), titles());
        assertEquals(List.of(lunch, mail, news), activeKeys());
        collapse();
        assertEquals(List.of(lunch, news), activeKeys());

        View page = (View) grid().getParent();
        // tv_cancel empties the adapter, hides the grid and shows the no_noti text, yet both keys
        // stay active until the next collapse.
        page.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals(0, grid().getAdapter().getCount());
        assertEquals(View.GONE, grid().getVisibility());
        TextView empty = page.findViewById(R.id.tv_nullnoti);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.no_noti), empty.getText().toString());
        assertEquals(2, activeKeys().size());
        collapse();
        assertEquals(List.of(), activeKeys());
    }

    @Test
    public void tappingATitleSendsItsIntentCollapsesAndRemovesTheCard() {
        String lunch = post(app.getPackageName(), 1, "Lunch", "At noon", 180);
        post(app.getPackageName(), 2, "Mail", "2 new", 5);
        startBar();
        gesture(10, 400, false);
        assertOpen(true);

        // Card 0 is Mail, the newest; its title tap sends the "open2" intent, closes the panel,
        // drops the card and cancels only that key, with no separate collapse.
        card(0, R.id.text_content).performClick();
        idle();
        assertEquals("open2", shadowOf(app).getNextStartedActivity().getAction());
        assertOpen(false);
        assertEquals(List.of("Lunch"), titles());
        assertEquals(List.of(lunch), activeKeys());
    }

    @Test
    public void aDismissedKeyIsClearedOnlyOnce() {
        String lunch = post(app.getPackageName(), 1, "Lunch", "At noon", 180);
        String mail = post(app.getPackageName(), 2, "Mail", "2 new", 5);
        startBar();
        card(0, R.id.tv_trash).performClick();
        collapse();
        assertEquals(List.of(lunch), activeKeys());

        // Reposting id 2 from the same package yields the same key as the dismissed Mail, and
        // posting it to the listener brings its card back first.
        assertEquals(mail, post(app.getPackageName(), 2, "Mail", "3 new", 0));
        listener.onNotificationPosted(listener.getActiveNotifications()[1]);
        idle();
        assertEquals(List.of("Mail", "Lunch"), titles());
        // Card 1 is now Lunch; after this collapse only mail is left, so the earlier clear of mail
        // was not queued again.
        card(1, R.id.tv_trash).performClick();
        collapse();
        assertEquals(List.of(mail), activeKeys());
    }

    @Test
    public void dragsPastTwoThirdsOpenAndCloseThePanel() {
        // With CONTROL_NOW stored, opening the panel must stop SmartControlService and closing it
        // must start it again.
        app.getSharedPreferences("SAVE", 0).edit().putBoolean("CONTROL_NOW", true).commit();
        String lunch = post(app.getPackageName(), 1, "Lunch", "At noon", 180);
        post(app.getPackageName(), 2, "Mail", "2 new", 5);
        startBar();

        gesture(10, 400, false);
        assertOpen(true);
        assertEquals(SmartControlService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The trash on card 0 (Mail) while open leaves both keys active until the panel closes.
        card(0, R.id.tv_trash).performClick();
        assertEquals(2, activeKeys().size());

        shadowOf(app).clearStartedServices();
        // Started services are cleared first, so the next started one must come from this close;
        // the slow drag from 420 to 20 closes the panel and applies the queued clear, leaving
        // lunch.
        gesture(420, 20, false);
        assertOpen(false);
        assertEquals(List.of(lunch), activeKeys());
        assertEquals(SmartControlService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void shortDragsSnapBackFlingsToggleAndTheCloseBroadcastCollapses() {
        startBar();
        // A slow 10 to 200 is too short and snaps back shut, a fast 10 to 40 opens anyway, a slow
        // 300 to 100 leaves it open, and a fast 300 to 270 shuts it.
        gesture(10, 200, false);
        assertOpen(false);
        gesture(10, 40, true);
        assertOpen(true);
        gesture(300, 100, false);
        assertOpen(true);
        gesture(300, 270, true);
        assertOpen(false);
        gesture(10, 400, false);
        assertOpen(true);
        collapse();
        assertOpen(false);
    }
}
