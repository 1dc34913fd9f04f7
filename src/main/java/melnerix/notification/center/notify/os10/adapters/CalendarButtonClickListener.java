/*
 * Starts whichever app claims the calendar category through a main selector intent, then asks the
 * adapter to close the panel.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Intent;
import android.view.View;

/**
 * Opens the calendar app, then closes the panel.
 */
class CalendarButtonClickListener implements View.OnClickListener {
    final NotePagerAdapter adapter;

    CalendarButtonClickListener(NotePagerAdapter notePagerAdapter) {
        this.adapter = notePagerAdapter;
    }

    public void onClick(View v) {
        Intent i = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        // setFlags leaves NEW_TASK as the only flag, which a start from a context that is not an
        // Activity requires.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(i);
        this.adapter.sendCloseBroadcast();
    }
}
