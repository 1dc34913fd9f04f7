package melnerix.notification.center.notify.os10.adapters;

import android.os.AsyncTask;

import melnerix.notification.center.notify.os10.util.Utils;

/**
 * Loads both event lists off the main thread, then fills the list views on the main thread.
 */
class LoadNotificationsTask extends AsyncTask {
    final NotePagerAdapter panel;

    LoadNotificationsTask(NotePagerAdapter notePagerAdapter) {
        this.panel = notePagerAdapter;
    }

    protected Void loadInBackground(Void... voidArr) {
        this.panel.tomorrowEvents = Utils.getTodayEvents(this.panel.context);
        this.panel.todayEvents = Utils.getTomorrowEvents(this.panel.context);
        return null;
    }

    /**
     * The super call does nothing here.
     */
    protected void showResults(Void voidR) {
        super.onPostExecute(voidR);
        // An empty list shows its placeholder layout and hides its list. A non-empty one hides the
        // placeholder and gets a new adapter on every run.
        if (this.panel.tomorrowEvents.size() == 0) {
            this.panel.todayLayout.setVisibility(0);
            this.panel.todayList.setVisibility(8);
        } else {
            this.panel.todayLayout.setVisibility(8);
            this.panel.todayList.setVisibility(0);
            this.panel.todayAdapter = new EventListAdapter(this.panel.tomorrowEvents, this.panel.context);
            this.panel.todayList.setAdapter(this.panel.todayAdapter);
            this.panel.todayList.setFocusableInTouchMode(false);
            this.panel.todayList.setFocusable(false);
            this.panel.todayList.setSelected(false);
        }
        if (this.panel.todayEvents.size() == 0) {
            this.panel.tomorrowLayout.setVisibility(0);
            this.panel.tomorrowList.setVisibility(8);
            // Returns early, so the adapter setup below runs only when the list has items.
            return;
        }
        this.panel.tomorrowLayout.setVisibility(8);
        this.panel.tomorrowList.setVisibility(0);
        this.panel.tomorrowAdapter = new EventListAdapter(this.panel.todayEvents, this.panel.context);
        this.panel.tomorrowList.setAdapter(this.panel.tomorrowAdapter);
        this.panel.tomorrowList.setFocusableInTouchMode(false);
        this.panel.tomorrowList.setFocusable(false);
        this.panel.tomorrowList.setSelected(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The raw AsyncTask entry points hand off to the typed helpers below.
     */
    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResults((Void) obj);
    }
}
