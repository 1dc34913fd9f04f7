/*
 * Shows a list of AppItem rows, each with an icon and a name, and wires every row so a tap goes to
 * an AppClickListener that holds the row's position. The apps list and context are package-visible
 * because that listener reads the item back by position, launches it through the context and then
 * calls sendCloseBroadcast.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.customviews.CustomTextFontIOS;
import melnerix.notification.center.notify.os10.models.AppItem;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    /**
     * Holds AppItem objects; AppClickListener indexes it at click time, so it must still contain
     * the bound position when the row is tapped.
     */
    ArrayList apps;
    Context context;

    public AppListAdapter(ArrayList apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    /**
     * Sends the "closeNotification" action through LocalBroadcastManager, so only receivers
     * registered in this process see it.
     */
    final void sendCloseBroadcast() {
        Intent intent = new Intent("closeNotification");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so the click
        // listener set below always belongs to this position.
        convertView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search_adapter, null);
        CustomTextFontIOS nameApp = (CustomTextFontIOS) convertView.findViewById(R.id.tv_nameAppInstall);
        ImageView iconApp = (ImageView) convertView.findViewById(R.id.img_app_install);
        iconApp.setImageDrawable(((AppItem) apps.get(position)).getIcon());
        ((LinearLayout) convertView.findViewById(R.id.lnl_search_adapter)).setOnClickListener(new AppClickListener(this, position));
        nameApp.setText("" + ((AppItem) apps.get(position)).getName());
        return convertView;
    }
}
