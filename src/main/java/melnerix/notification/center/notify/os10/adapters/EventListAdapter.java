/*
 * Lists MediaInfo items as single text rows, one per item, inflating a fresh row on each call;
 * getItemId is just the position.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.models.MediaInfo;

import java.util.List;

public class EventListAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    private List items;

    public EventListAdapter(List list, Context context)
    {
        items = list;
        this.context = context;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        convertView = ((LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_list_event, null);
        TextView event = (TextView) convertView.findViewById(R.id.row_tv_event);
        // Row text is the title, then " at ", then the artist, so title "Standup" with artist
        // "Room 4" shows "Standup at Room 4".
        event.setText(((MediaInfo)items.get(position)).getTitle() + " at " + ((MediaInfo)items.get(position)).getArtist());
        return convertView;
    }
}
