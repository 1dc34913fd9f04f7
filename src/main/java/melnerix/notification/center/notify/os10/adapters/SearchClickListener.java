/*
 * Reports a tapped search row's subtitle and icon to the adapter's IconCallback. It reads the
 * AppItem by position at click time, so the list must still hold that index.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.view.View;

import melnerix.notification.center.notify.os10.models.AppItem;

class SearchClickListener implements View.OnClickListener {
    final SearchListAdapter adapter;
    private final int position;

    SearchClickListener(SearchListAdapter searchListAdapter, int position) {
        this.adapter = searchListAdapter;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.callback.onIconLoaded(((AppItem) this.adapter.apps.get(this.position)).getSubtitle(), ((AppItem) this.adapter.apps.get(this.position)).getIcon());
    }
}
