/*
 * Empties the notification panel when its clear-all control is clicked. The panel's ActionCallback
 * first gets a dismiss with the id "clearAllNoti". Then the shared list in NotePagerAdapter is
 * cleared and its adapter refreshed, and the grid and clear-all button give way to the
 * no-notifications text.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.view.View;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

class ClearAllClickListener implements View.OnClickListener {
    private final TextView clearAllButton;
    private final TextView emptyMessage;
    final NotePagerAdapter panel;

    ClearAllClickListener(NotePagerAdapter notePagerAdapter, TextView clearAllButton, TextView emptyMessage) {
        this.panel = notePagerAdapter;
        this.clearAllButton = clearAllButton;
        this.emptyMessage = emptyMessage;
    }

    @Override
    public void onClick(View view) {
        this.panel.callback.onAction(true, "clearAllNoti");
        this.panel.notifications.clear();
        // The adapter reads this same list, so it has to be told of the change after the list is
        // cleared.
        this.panel.notificationAdapter.notifyDataSetChanged();
        this.panel.gridView.setSelected(false);
        this.panel.gridView.setVisibility(View.GONE);
        this.clearAllButton.setVisibility(View.GONE);
        this.emptyMessage.setVisibility(View.VISIBLE);
        this.emptyMessage.setText(this.panel.context.getResources().getString(R.string.no_noti));
    }
}
