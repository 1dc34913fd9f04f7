package melnerix.notification.center.notify.os10.adapters;

import android.view.View;

import melnerix.notification.center.notify.os10.models.AppItem;

class AppClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final int position;

    AppClickListener(AppListAdapter appListAdapter, int position) {
        this.adapter = appListAdapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The subtitle is passed as the package name. The close broadcast is sent only after
        // startActivity returns.
        this.adapter.context.startActivity(this.adapter.context.getPackageManager().getLaunchIntentForPackage(((AppItem) this.adapter.apps.get(this.position)).getSubtitle()));
        this.adapter.sendCloseBroadcast();
    }
}
