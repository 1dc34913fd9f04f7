/*
 * Receives each color from the picker's callback, broadcasts it at once through the activity and
 * stores it as selectedColor, which the save listeners later write to preferences.
 */
package melnerix.notification.center.notify.ui;

import com.github.danielnilsson9.colorpickerview.view.b;

class ColorPickListener implements b {
    final SetStatusbarColorActivity activity;
    ColorPickListener(SetStatusbarColorActivity activity) { this.activity = activity; }
    @Override
    public void a(int color) {
        activity.sendColorBroadcast(color);
        activity.selectedColor = color;
    }
}
