// Stand-in for the line colour picker library (not served): its colour listener.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
