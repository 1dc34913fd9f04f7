package melnerix.notification.center.notify.os10.adapters;

import android.os.Build;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.models.NotificationModel;

/**
 * Updates the notification grid after one item is removed, and switches to the empty state when
 * none are left.
 */
class RemoveItemListener implements RemoveCallback {
    private final TextView emptyView;
    private final TextView emptyMessage;
    final NotePagerAdapter panel;

    RemoveItemListener(NotePagerAdapter notePagerAdapter, TextView textView, TextView textView2) {
        this.panel = notePagerAdapter;
        this.emptyView = textView;
        this.emptyMessage = textView2;
    }

    @Override
    public void onRemoved(int i) {
        // The callback is told before the removal because it reads item i. Below API 21 it gets
        // the priority as text instead of the package name.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            this.panel.callback.onAction(true, "" + ((NotificationModel) this.panel.notifications.get(i)).getPriority());
        } else {
            this.panel.callback.onAction(true, ((NotificationModel) this.panel.notifications.get(i)).getPackageName());
        }
        this.panel.notifications.remove(i);
        this.panel.notificationAdapter.notifyDataSetChanged();
        this.panel.gridView.setSelected(false);
        // 8 is View.GONE and 0 is View.VISIBLE. After the last item goes, the grid and emptyView
        // hide and the no-notifications text shows.
        if (this.panel.notifications.size() == 0) {
            this.panel.gridView.setVisibility(8);
            this.emptyView.setVisibility(8);
            this.emptyMessage.setVisibility(0);
            this.emptyMessage.setText(this.panel.context.getResources().getString(R.string.no_noti));
        }
    }
}
