/*
 * Loads today's and tomorrow's events off the main thread and then shows them in the panel.
 * doInBackground forwards to loadInBackground, which stores both lists from Utils in fields of the
 * shared NotePagerAdapter. onPostExecute forwards to showResults on the main thread, and that
 * method reads those fields, so it relies on AsyncTask running it only after the background step.
 * For each day, an empty list shows that day's placeholder layout and hides its list. A non-empty
 * list gets a new EventListAdapter and is shown.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.os.AsyncTask;
import android.view.View;

import melnerix.notification.center.notify.os10.util.Utils;

class LoadNotificationsTask extends AsyncTask {
    final NotePagerAdapter panel;

    LoadNotificationsTask(NotePagerAdapter notePagerAdapter) {
        this.panel = notePagerAdapter;
    }

    protected Void loadInBackground(Void... params) {
        this.panel.todayEvents = Utils.getTodayEvents(this.panel.context);
        this.panel.tomorrowEvents = Utils.getTomorrowEvents(this.panel.context);
        return null;
    }

    protected void showResults(Void result) {
        super.onPostExecute(result);
        // Both branches set both views' visibility, so a reload that finds a day newly empty or
        // newly filled swaps the views back.
        if (this.panel.todayEvents.size() == 0) {
            this.panel.todayLayout.setVisibility(View.VISIBLE);
            this.panel.todayList.setVisibility(View.GONE);
        } else {
            this.panel.todayLayout.setVisibility(View.GONE);
            this.panel.todayList.setVisibility(View.VISIBLE);
            this.panel.todayAdapter = new EventListAdapter(this.panel.todayEvents, this.panel.context);
            this.panel.todayList.setAdapter(this.panel.todayAdapter);
            this.panel.todayList.setFocusableInTouchMode(false);
            this.panel.todayList.setFocusable(false);
            this.panel.todayList.setSelected(false);
        }
        if (this.panel.tomorrowEvents.size() == 0) {
            this.panel.tomorrowLayout.setVisibility(View.VISIBLE);
            this.panel.tomorrowList.setVisibility(View.GONE);
            // Returning here skips only tomorrow's adapter setup, because today's views were
            // already set above.
            return;
        }
        this.panel.tomorrowLayout.setVisibility(View.GONE);
        this.panel.tomorrowList.setVisibility(View.VISIBLE);
        this.panel.tomorrowAdapter = new EventListAdapter(this.panel.tomorrowEvents, this.panel.context);
        this.panel.tomorrowList.setAdapter(this.panel.tomorrowAdapter);
        this.panel.tomorrowList.setFocusableInTouchMode(false);
        this.panel.tomorrowList.setFocusable(false);
        this.panel.tomorrowList.setSelected(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResults((Void) result);
    }
}
