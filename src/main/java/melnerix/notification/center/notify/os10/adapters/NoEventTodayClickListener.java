/*
 * Opens the insert screen for a new calendar event. Its begin time is the current moment moved by
 * daysAhead days. The panel is then closed through the adapter, and the one-argument constructor
 * passes 0.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import java.util.Calendar;

/**
 * Tapping "no event" opens the calendar's new-event screen starting today (or daysAhead days later),
 * then closes the panel.
 */
class NoEventTodayClickListener implements View.OnClickListener {
    final NotePagerAdapter adapter;
    private final int daysAhead;

    NoEventTodayClickListener(NotePagerAdapter notePagerAdapter) {
        this(notePagerAdapter, 0);
    }

    NoEventTodayClickListener(NotePagerAdapter notePagerAdapter, int daysAhead) {
        this.adapter = notePagerAdapter;
        this.daysAhead = daysAhead;
    }

    public void onClick(View v) {
        Calendar start = Calendar.getInstance();
        // Calendar.DATE adds calendar days in the default zone and keeps the time of day: at 09:30
        // with daysAhead 1, the begin is 09:30 tomorrow.
        start.add(Calendar.DATE, daysAhead);
        Intent i = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        // Only a begin time is passed; the calendar app chooses the end.
        i.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getTimeInMillis());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(i);
        this.adapter.sendCloseBroadcast();
    }
}
