package melnerix.notification.center.notify.os10.adapters;

import android.content.Intent;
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
        // The subtitle is passed as the package name. An app with no launch intent (gone since the
        // list was built) opens nothing. The close broadcast is sent only after startActivity
        // returns.
        Intent launch = this.adapter.context.getPackageManager().getLaunchIntentForPackage(((AppItem) this.adapter.apps.get(this.position)).getSubtitle());
        if (launch != null) {
            this.adapter.context.startActivity(launch);
        }
        this.adapter.sendCloseBroadcast();
    }
}
