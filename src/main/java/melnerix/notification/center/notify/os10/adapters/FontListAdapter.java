/*
 * Shows one row per font label and sets each row's typeface from the asset "fonts/" plus the
 * label. Rows are recycled: a newly inflated view stores a ViewHolder in its tag, and a reused
 * view hands that holder back, so findViewById runs once per view.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.models.LabelHolder;

import java.util.List;

public class FontListAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    private List items;

    public FontListAdapter(List list, Context context)
    {
        items = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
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

    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder holder = new ViewHolder();
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_list_font, parent, false);
            holder.nameView = (TextView)view.findViewById(R.id.tv_nameLeft);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder)view.getTag();
        }
        // A label "x.ttf" loads the asset "fonts/x.ttf", and createFromAsset throws if no such
        // asset exists. The typeface is rebuilt on every bind, and only the typeface changes; the
        // text comes from the layout.
        Typeface font = Typeface.createFromAsset(context.getAssets(), (new StringBuilder("fonts/")).append(((LabelHolder)items.get(position)).getLabel()).toString());
        holder.nameView.setTypeface(font);
        return view;
    }
}
