/*
 * Shows AppItem rows in the same row layout as the app list, with icon and name. A tap hands the
 * item's subtitle and icon to an IconCallback through SearchClickListener instead of launching
 * anything. apps and callback are package-visible for that listener.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.callback.IconCallback;
import melnerix.notification.center.notify.os10.customviews.CustomTextFontIOS;
import melnerix.notification.center.notify.os10.models.AppItem;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {
    /**
     * SearchClickListener indexes this list at tap time, so changing it after binding changes
     * which item an already shown row reports.
     */
    List apps;
    private Context context;
    IconCallback callback;

    public SearchListAdapter(List apps, Context context, IconCallback callback) {
        this.apps = apps;
        this.context = context;
        this.callback = callback;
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
        // A fresh row per call keeps each row's click listener bound to its own position.
        convertView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search_adapter, null);
        CustomTextFontIOS nameApp = (CustomTextFontIOS) convertView.findViewById(R.id.tv_nameAppInstall);
        ImageView iconApp = (ImageView) convertView.findViewById(R.id.img_app_install);
        iconApp.setImageDrawable(((AppItem) apps.get(position)).getIcon());
        // Concatenating with "" turns a null name into the text "null" rather than passing null to
        // setText.
        nameApp.setText("" + ((AppItem) apps.get(position)).getName());
        ((LinearLayout) convertView.findViewById(R.id.lnl_search_adapter)).setOnClickListener(new SearchClickListener(this, position));
        return convertView;
    }
}
