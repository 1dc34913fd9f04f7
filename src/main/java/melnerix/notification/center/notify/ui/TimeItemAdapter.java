/*
 * Binds AppInfo items to list rows. The first time a row is built, it is inflated from layoutId,
 * its icon and name views go into a ViewHolder, and that holder is kept as the row's tag for
 * reuse. Each bind stores the current holder in the activity's shared linkHolder field. The icon
 * is loaded through the activity's imageLoader, the name set, and a rotation animation started.
 */
package melnerix.notification.center.notify.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import java.util.ArrayList;

class TimeItemAdapter extends ArrayAdapter
{	final ActivitySetTime activity;
	Context context;
	int layoutId;
	ArrayList items = new ArrayList();
	public TimeItemAdapter(ActivitySetTime activity, Context context, int layoutId, ArrayList items)
	{
		super(context, layoutId, items);
		this.activity = activity;


		this.layoutId = layoutId;
		this.context = context;
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// context is cast to Activity for its inflater, so a non-Activity context throws
			// ClassCastException.
			View itemView = ((Activity)context).getLayoutInflater().inflate(layoutId, parent, false);
			
			activity.linkHolder = new ViewHolder();
			activity.linkHolder.icon = ((ImageView)itemView.findViewById(R.id.bottom_icon));
			activity.linkHolder.name = ((TextView)itemView.findViewById(R.id.bottom_name));
			itemView.setTag(activity.linkHolder);
			convertView = itemView;
		} else
		{
			// Recycled rows carry their ViewHolder as the tag, so the views are not looked up
			// again.
			activity.linkHolder = (ViewHolder)convertView.getTag();
		}
		
		// Reads from this adapter's own items reference, the same list passed to the ArrayAdapter
		// constructor.
		AppInfo appInfo = (AppInfo)items.get(position);
		activity.imageLoader.displayImage(appInfo.getIconUrl(), activity.linkHolder.icon);
		activity.linkHolder.name.setText(appInfo.getAppName());
		// The animation is loaded and started on every bind, including recycled rows.
		activity.linkHolder.icon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinitely));
		return convertView;
	}
}
