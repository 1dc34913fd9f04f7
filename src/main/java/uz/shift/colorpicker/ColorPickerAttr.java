package uz.shift.colorpicker;

/**
 * Each value must equal its entry in ColorPickerStyleable.LineColorPicker.
 */
public final class ColorPickerAttr {
    public static final int colors = 0x7f010033;
    public static final int orientation = 0x7f010032;
    public static final int selectedColorIndex = 0x7f010034;
}
