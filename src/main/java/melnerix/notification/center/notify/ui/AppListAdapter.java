/*
 * Binds AppInfo entries to rows of a list owned by an ExitActivity. Each row shows the entry's
 * icon, loaded from its URL through the activity's imageLoader, and its app name at 18sp. Each row
 * also plays a slide animation whose direction depends on whether positions are rising or falling.
 * The row's view holder lives both in the row's tag and in the activity's holder field, so the
 * activity's field always points at the most recently bound row.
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

class AppListAdapter extends ArrayAdapter {
    int layoutRes;
    Context context;
    ArrayList items = new ArrayList();
    final ExitActivity activity;

    // position also holds the animation resource chosen in getView
    int position, lastPosition;
    public AppListAdapter(ExitActivity activity, Context context, int layoutRes, ArrayList objects) {
        super(context, layoutRes, objects);
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.context = context;
        this.items = objects;
        position = 1;
        // Starts at -1 so the first bound row, position 0, counts as moving forward and slides up
        // from the bottom.
        lastPosition = -1;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        position = pos;
        position++;
        if (convertView == null) {
            // Only a freshly inflated row gets a new holder; recycled rows reuse the holder stored
            // in their tag, which skips repeated findViewById calls.
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);
            activity.holder = new AppViewHolder();
            activity.holder.icon = (ImageView) convertView.findViewById(R.id.exit_page_appicon);
            activity.holder.label = (TextView) convertView.findViewById(R.id.exit_page_appname);
            convertView.setTag(activity.holder);
        } else {
            activity.holder = (AppViewHolder) convertView.getTag();
        }

        AppInfo link = (AppInfo) items.get(pos);
        activity.imageLoader.displayImage(link.getIconUrl(), activity.holder.icon);
        activity.holder.label.setText(link.getAppName());
        activity.holder.label.setTextSize(18);
        // Slide up when scrolling down, slide down when scrolling up.
        if (pos > lastPosition)
        {
            position= R.anim.up_from_bottom;
        } else {
            position=R.anim.down_from_top;
        }
        lastPosition=pos;
        convertView.startAnimation(AnimationUtils
                .loadAnimation(activity.getApplicationContext(), position));

        return convertView;
    }
}
