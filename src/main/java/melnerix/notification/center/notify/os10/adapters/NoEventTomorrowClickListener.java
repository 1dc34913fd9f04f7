package melnerix.notification.center.notify.os10.adapters;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import java.util.Calendar;

/**
 * Tapping "no event" for tomorrow opens the calendar's new-event screen starting tomorrow, then closes the
 * panel.
 */
class NoEventTomorrowClickListener implements View.OnClickListener {
    final NotePagerAdapter adapter;

    NoEventTomorrowClickListener(NotePagerAdapter notePagerAdapter) {
        this.adapter = notePagerAdapter;
    }

    public void onClick(View v) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 1);
        Intent i = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        i.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getTimeInMillis());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(i);
        this.adapter.sendCloseBroadcast();
    }
}
