package melnerix.notification.center.notify.os10.adapters;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.models.NotificationModel;

/**
 * Updates the notification grid after one item is removed, and switches to the empty state when
 * none are left.
 */
class RemoveItemListener implements RemoveCallback {
    private final TextView clearAllButton;
    private final TextView emptyMessage;
    final NotePagerAdapter panel;

    RemoveItemListener(NotePagerAdapter notePagerAdapter, TextView clearAllButton, TextView emptyMessage) {
        this.panel = notePagerAdapter;
        this.clearAllButton = clearAllButton;
        this.emptyMessage = emptyMessage;
    }

    @Override
    public void onRemoved(int position) {
        // The callback is told before the removal because it reads the item. Below API 21 it gets
        // the priority as text instead of the package name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.panel.callback.onAction(true, "" + ((NotificationModel) this.panel.notifications.get(position)).getPriority());
        } else {
            this.panel.callback.onAction(true, ((NotificationModel) this.panel.notifications.get(position)).getPackageName());
        }
        this.panel.notifications.remove(position);
        this.panel.notificationAdapter.notifyDataSetChanged();
        this.panel.gridView.setSelected(false);
        // After the last item goes, the grid and the clear-all button hide and the
        // no-notifications text shows.
        if (this.panel.notifications.size() == 0) {
            this.panel.gridView.setVisibility(View.GONE);
            this.clearAllButton.setVisibility(View.GONE);
            this.emptyMessage.setVisibility(View.VISIBLE);
            this.emptyMessage.setText(this.panel.context.getResources().getString(R.string.no_noti));
        }
    }
}
