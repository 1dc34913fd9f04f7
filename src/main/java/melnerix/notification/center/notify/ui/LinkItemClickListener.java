/*
 * Turns the tapped row into a package name and starts that app. When the package manager has no
 * launch intent for it, the Play Store details page opens instead.
 */
package melnerix.notification.center.notify.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Opens a tapped app when it is installed, else its store page (the clock and exit screens).
 */
class LinkItemClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;
    private final ArrayList items;

    LinkItemClickListener(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, so items must hold AppInfo objects in the order the
        // list shows them; getTag supplies the package name.
        String pkg = ((AppInfo) items.get(position)).getTag();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        // A null intent means the package is not installed or has no launcher activity.
        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // setFlags replaces whatever flags the launch intent carried with NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
