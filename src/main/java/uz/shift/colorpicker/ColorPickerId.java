package uz.shift.colorpicker;

/**
 * The horizontal and vertical ids must stay distinct to be told apart.
 */
public final class ColorPickerId {
    public static final int horizontal = 0x7f09001a;
    public static final int vertical = 0x7f09001b;
}
