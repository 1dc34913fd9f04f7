/*
 * Re-exports the app's generated LineColorPicker styleable array and index constants.
 */
package uz.shift.colorpicker;

import com.melnerix.notification.inotify.R;

public final class ColorPickerStyleable {
    /**
     * The index constants below come from the generated styleable, not from positions in this
     * array.
     */
    public static final int[] LineColorPicker = { R.attr.orientation, R.attr.colors, R.attr.selectedColorIndex };
    public static final int LineColorPicker_colors = R.styleable.LineColorPicker_colors;
    public static final int LineColorPicker_orientation = R.styleable.LineColorPicker_orientation;
    public static final int LineColorPicker_selectedColorIndex = R.styleable.LineColorPicker_selectedColorIndex;
}
