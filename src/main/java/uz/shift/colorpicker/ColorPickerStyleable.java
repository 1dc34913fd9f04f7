package uz.shift.colorpicker;

public final class ColorPickerStyleable {
    public static final int[] LineColorPicker = { 0x7f010032, 0x7f010033, 0x7f010034 };
    /**
     * Each index is a position in LineColorPicker; index 1 holds the colors id.
     */
    public static final int LineColorPicker_colors = 1;
    public static final int LineColorPicker_orientation = 0;
    public static final int LineColorPicker_selectedColorIndex = 2;
}
