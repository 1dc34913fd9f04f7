/*
 * Keeps a list row's icon and name views so TimeItemAdapter finds them once per inflated row.
 */
package melnerix.notification.center.notify.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
	ImageView icon;
	TextView name;

	ViewHolder()
	{
		super();
	}
}
