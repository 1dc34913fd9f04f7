// Stand-in for the line colour picker library (not served): a row (or column) of the colours given
// by its "colors" attribute; a touch reports the colour under the finger.
package uz.shift.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private final Paint paint = new Paint();
    private final boolean horizontal;
    private int[] colors = new int[0];
    private int selected;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ColorPickerStyleable.LineColorPicker);
        horizontal = a.getInt(ColorPickerStyleable.LineColorPicker_orientation, 0) == 0;
        int colorsId = a.getResourceId(ColorPickerStyleable.LineColorPicker_colors, 0);
        selected = a.getInt(ColorPickerStyleable.LineColorPicker_selectedColorIndex, 0);
        a.recycle();
        if (colorsId != 0) {
            TypedArray list = getResources().obtainTypedArray(colorsId);
            colors = new int[list.length()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = list.getColor(i, 0);
            }
            list.recycle();
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (horizontal ? getWidth() : getHeight()) / (float) Math.max(1, colors.length);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            if (horizontal) {
                canvas.drawRect(i * cell, i == selected ? 0 : getHeight() / 6f, (i + 1) * cell, getHeight(), paint);
            } else {
                canvas.drawRect(i == selected ? 0 : getWidth() / 6f, i * cell, getWidth(), (i + 1) * cell, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0) {
            return false;
        }
        float pos = horizontal ? event.getX() / Math.max(1, getWidth()) : event.getY() / Math.max(1, getHeight());
        int index = Math.max(0, Math.min(colors.length - 1, (int) (pos * colors.length)));
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            selected = index;
            invalidate();
            listener.onColorChanged(colors[index]);
        }
        return true;
    }
}
