/*
 * Handles taps the same way as the today listener with daysAhead fixed at 1, so the begin is one
 * day from now.
 */
package melnerix.notification.center.notify.os10.adapters;

/**
 * Tapping "no event" for tomorrow opens the calendar's new-event screen starting tomorrow, then
 * closes the panel.
 */
class NoEventTomorrowClickListener extends NoEventTodayClickListener {

    NoEventTomorrowClickListener(NotePagerAdapter notePagerAdapter) {
        super(notePagerAdapter, 1);
    }
}
