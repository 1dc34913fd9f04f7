/*
 * Caches a list row's icon and label views so recycled rows skip view lookups.
 */
package melnerix.notification.center.notify.ui;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
    ImageView icon;
    TextView label;
}
