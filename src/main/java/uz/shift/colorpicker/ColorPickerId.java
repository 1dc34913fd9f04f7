/*
 * Re-exports the app's generated horizontal and vertical ID resources under this package.
 */
package uz.shift.colorpicker;

import com.melnerix.notification.inotify.R;

public final class ColorPickerId {
    public static final int horizontal = R.id.horizontal;
    public static final int vertical = R.id.vertical;
}
