/*
 * Re-exports the app's generated color picker attribute resource IDs under this package's own
 * class.
 */
package uz.shift.colorpicker;

import com.melnerix.notification.inotify.R;

public final class ColorPickerAttr {
    public static final int colors = R.attr.colors;
    public static final int orientation = R.attr.orientation;
    public static final int selectedColorIndex = R.attr.selectedColorIndex;
}
