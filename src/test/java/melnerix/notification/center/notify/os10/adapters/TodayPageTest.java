/*
 * Checks the calendar page against a real calendar provider. The test inserts events, starts the
 * service through BarStarter, then reads the pager's views and the intents its taps start. setUp
 * fixes the time zone and the task executor. That way, what counts as today and tomorrow does not
 * depend on the machine or the hour, and loading is finished before the asserts run.
 */
package melnerix.notification.center.notify.os10.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;
import com.melnerix.notification.inotify.R;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

import melnerix.notification.center.notify.os10.service.BarStarter;
import melnerix.notification.center.notify.os10.service.StatusBarNotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TodayPageTest {

    private static final long HOUR = 3600_000L;
    private final Context app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * This is read once, and every expected start time and date is computed from it.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // A zone where it is about noon now, so the hours around it stay inside today and tomorrow.
        int offset = Math.floorMod(12 - Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).getHour() + 11, 24) - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
        // This registers the provider under the authority that CalendarContract's URIs use, so the
        // inserts and the page's queries share one store.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // Every AsyncTask now runs its background work inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // TimeZone.setDefault is JVM-wide, so restoring the zone keeps the shifted one out of
        // later tests.
        TimeZone.setDefault(zone);
    }

    @Test
    public void showsTodaysAndTomorrowsEventsAndOpensOne() {
        // Local time is about 12:xx. So +1h and +2h fall today, +25h and +26h fall tomorrow, -1h
        // is already past, and +48h is the day after tomorrow. Provider ids follow insert order:
        // Dentist 1, Too late 2, Lunch 3, Gone 4, Gym 5, Call 6.
        long[] starts = {now + 26 * HOUR, now + 48 * HOUR, now + 2 * HOUR, now - HOUR, now + 25 * HOUR, now + HOUR};
        String[] titles = {"Dentist", "Too late", "Lunch", "Gone", "Gym", "Call"};
        for (int i = 0; i < starts.length; i++) {
            ContentValues v = new ContentValues();
            v.put("title", titles[i]);
            v.put("dtstart", starts[i]);
            // Each event lasts half an hour, so Gone ended 30 minutes before now.
            v.put("dtend", starts[i] + HOUR / 2);
            app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, v);
        }
        StatusBarNotificationService s = BarStarter.start(0);
        ViewPager pager = BarStarter.showPages(s);

        // Both formats use the shifted default zone, as the page does.
        assertEquals(new SimpleDateFormat("EEEE").format(new Date(now)) + ",", text(pager, R.id.tv_dayofweek));
        assertEquals(new SimpleDateFormat("MMM dd").format(new Date(now)), text(pager, R.id.tv_day));
        ListView today = pager.findViewById(R.id.lv_event_today);
        ListView tomorrow = pager.findViewById(R.id.lv_event_tomorrow);
        // When a day has events, its no-event layout is hidden.
        assertEquals(View.GONE, pager.findViewById(R.id.lnl_today).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.lnl_tomorrow).getVisibility());
        // Rows are sorted by start, not by insert order: Call, inserted last, comes first. Gone
        // and Too late are left out of both lists.
        assertRows(today, "Call", now + HOUR, "Lunch", now + 2 * HOUR);
        assertRows(tomorrow, "Gym", now + 25 * HOUR, "Dentist", now + 26 * HOUR);

        BarStarter.openPanel(s);
        // Row 1 of today is Lunch, so the view intent names event id 3.
        today.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("content://com.android.calendar/events/3", opened.getDataString());
        // Opening an event also closes the panel.
        assertFalse(BarStarter.isPanelOpen(s));

        BarStarter.openPanel(s);
        // Row 0 of tomorrow is Gym, id 5.
        tomorrow.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("content://com.android.calendar/events/5", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(BarStarter.isPanelOpen(s));
    }

    @Test
    public void withNoEventsTheNoEventTextsAndCalendarButtonOpenTheCalendar() {
        StatusBarNotificationService s = BarStarter.start(0);
        ViewPager pager = BarStarter.showPages(s);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.lnl_today).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.lv_event_today).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.lnl_tomorrow).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.lv_event_tomorrow).getVisibility());

        int[] taps = {R.id.tv_noEvent, R.id.tv_noEventTomorrow, R.id.btn_calendar};
        // A 0 marks the calendar button, whose intent carries no begin time.
        long[] begins = {now, now + 24 * HOUR, 0};
        for (int i = 0; i < taps.length; i++) {
            BarStarter.openPanel(s);
            assertTrue(BarStarter.isPanelOpen(s));
            pager.findViewById(taps[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (begins[i] == 0) {
                // makeMainSelectorActivity puts the calendar category on the selector, not on the
                // intent itself.
                assertTrue(opened.getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
            } else {
                assertEquals(Intent.ACTION_INSERT, opened.getAction());
                assertEquals(CalendarContract.Events.CONTENT_URI, opened.getData());
                // The listener reads the clock at tap time, so a minute of slack covers the gap
                // since now was read.
                assertEquals(begins[i], opened.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0), 60_000);
            }
            assertFalse(BarStarter.isPanelOpen(s));
        }
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Arguments alternate title and start millis. Each row must read title, " at ", then the start
     * in dd/MM/yyyy hh:mm a form, and the row count must equal the number of pairs.
     */
    private static void assertRows(ListView list, Object... titleAndStart) {
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(titleAndStart.length / 2, list.getAdapter().getCount());
        for (int i = 0; i < titleAndStart.length / 2; i++) {
            String start = new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date((Long) titleAndStart[2 * i + 1]));
            assertEquals(titleAndStart[2 * i] + " at " + start,
                    ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.row_tv_event)).getText().toString());
        }
    }
}
