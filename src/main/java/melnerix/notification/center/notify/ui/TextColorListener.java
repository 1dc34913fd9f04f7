/*
 * Reacts to each LineColorPicker color change. The color is broadcast through the activity,
 * recorded in textColor, and committed to the "SAVE" preferences under "SET_COLOR_TEXT_STATUSBAR".
 */
package melnerix.notification.center.notify.ui;

import android.content.Context;
import android.content.SharedPreferences;

import uz.shift.colorpicker.OnColorChangedListener;

class TextColorListener implements OnColorChangedListener {
	final StatusbarColorActivity activity;

	TextColorListener(StatusbarColorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onColorChanged(final int color) {
		activity.sendTextColorBroadcast(color);
		activity.textColor = color;

		activity.prefs = activity.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("SET_COLOR_TEXT_STATUSBAR", activity.textColor);
		editor.commit();
	}
}
