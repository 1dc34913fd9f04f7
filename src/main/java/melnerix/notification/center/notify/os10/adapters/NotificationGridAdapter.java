/*
 * Renders captured notifications as grid rows and wires each part of a row to a listener. A row
 * shows the app name, the text or an inflated RemoteViews content view, a relative time and the
 * decoded icon. The name, text, icon and content-view listeners fire the content intent, start
 * NotificationServiceStatusBar, broadcast the close action and report the row's position to the
 * RemoveCallback. A tap elsewhere on the row only fires the intent, and the trash view only
 * reports the position.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.models.NotificationModel;

import java.util.ArrayList;

public class NotificationGridAdapter extends BaseAdapter {

    Context context;
    RemoveCallback callback;
    /**
     * Millisecond units are kept as int; a day is 86,400,000, well inside int range, so the
     * products used in formatTimeAgo do not overflow.
     */
    private static final int MS_PER_SECOND = 1000;
    private static final int MS_PER_MINUTE = 60 * MS_PER_SECOND;
    private static final int MS_PER_HOUR = 60 * MS_PER_MINUTE;
    private static final int MS_PER_DAY = 24 * MS_PER_HOUR;
    private ArrayList notifications;

    public NotificationGridAdapter(Context context, ArrayList notifications, RemoveCallback callback) {
        this.context = context;
        this.notifications = notifications;
        this.callback = callback;
    }


    /**
     * Returns null for a future or non-positive time. Otherwise the age picks a bucket, with
     * integer division truncating: 45 minutes gives "45 minutes ago", 70 minutes "an hour ago", 3
     * hours "3 hours ago", 30 hours "yesterday" and 50 hours "2 days ago". From 90 to 119 minutes
     * the hour count is 1, giving "1 hours ago".
     */
    public static String formatTimeAgo(final long time) {
        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        if (diff < MS_PER_MINUTE) {
            return "just now";
        } else if (diff < 2 * MS_PER_MINUTE) {
            return "a minute ago";
        } else if (diff < 50 * MS_PER_MINUTE) {
            return diff / MS_PER_MINUTE + " minutes ago";
        } else if (diff < 90 * MS_PER_MINUTE) {
            return "an hour ago";
        } else if (diff < 24 * MS_PER_HOUR) {
            return diff / MS_PER_HOUR + " hours ago";
        } else if (diff < 48 * MS_PER_HOUR) {
            return "yesterday";
        } else {
            return diff / MS_PER_DAY + " days ago";
        }
    }

    /**
     * Posts the in-process "closeNotification" broadcast that the row listeners send after
     * launching a notification.
     */
    final void sendCloseBroadcast() {
        Intent intent = new Intent("closeNotification");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so views added to the content container below go
        // into this fresh row rather than into a reused one.
        convertView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_item, null);
        TextView nameApp = (TextView) convertView.findViewById(R.id.Itemname);
        final NotificationModel notificationModel = (NotificationModel) notifications.get(position);
        TextView moreInfo = (TextView) convertView.findViewById(R.id.text_content);
        TextView time = (TextView) convertView.findViewById(R.id.text_time);
        ImageView iconApp = (ImageView) convertView.findViewById(R.id.icon);
        FrameLayout contentContainer = (FrameLayout) convertView.findViewById(R.id.container);
        // The font is loaded from assets again on every bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/fontsan.otf");
        nameApp.setTypeface(font);
        moreInfo.setTypeface(font);
        time.setTypeface(font);
        // The row-wide listener only sends the content intent; the child views below set their own
        // listeners, which take the taps that land on them.
        convertView.setOnClickListener(new ContentClickListener(this, notificationModel));
        // A null result from formatTimeAgo, for a zero or future timestamp, leaves the time text
        // empty.
        time.setText(formatTimeAgo(notificationModel.getTimestamp()));
        // With a title, the text shows the title and the name line shows the subtitle. Without a
        // title, a non-null RemoteViews content view replaces both texts; if that is also null,
        // the texts keep their layout values.
        if (notificationModel.getTitle() != null) {
            moreInfo.setText(notificationModel.getTitle());
            nameApp.setText(notificationModel.getSubtitle());
        } else {
            if (((NotificationModel) notifications.get(position)).getContentView() != null) {
                moreInfo.setVisibility(View.GONE);
                nameApp.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
                contentContainer.addView(((NotificationModel) notifications.get(position)).getContentView().apply(context, contentContainer));
                contentContainer.setOnClickListener(new ContainerClickListener(this, notificationModel, position));
            }
        }
        // These listeners are set even when the texts were hidden above, and each carries the
        // bound position for removal.
        nameApp.setOnClickListener(new ItemNameClickListener(this, notificationModel, position));
        moreInfo.setOnClickListener(new TextClickListener(this, notificationModel, position));
        iconApp.setOnClickListener(new IconClickListener(this, notificationModel, position));
        // The trash button is wired whether or not the notification has icon data.
        convertView.findViewById(R.id.tv_trash).setOnClickListener(new TrashClickListener(this, position));
        // decodeByteArray returns null for data it cannot decode, which keeps the layout's icon;
        // any exception is only logged.
        try {
            if (notificationModel.getIconData() != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(notificationModel.getIconData(), 0, notificationModel.getIconData().length);
                if (bitmap != null && bitmap != null) {
                    iconApp.setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


}
