/*
 * Caches a font row's text view in that row's tag so it can be reused.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.widget.TextView;

public class ViewHolder
{

    TextView nameView;

    public ViewHolder()
    {
    }
}
