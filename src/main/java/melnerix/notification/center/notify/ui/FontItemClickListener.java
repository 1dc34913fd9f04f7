/*
 * Handles taps on the status bar font list. The tapped entry's label becomes the activity's font
 * name, goes out as a local broadcast through the activity, and is saved to the "SAVE" preferences
 * under "SET_FONT_TEXT_STATUSBAR".
 */
package melnerix.notification.center.notify.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import melnerix.notification.center.notify.os10.models.LabelHolder;

class FontItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final StatusbarColorActivity activity;

	FontItemClickListener(StatusbarColorActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The position indexes fontList directly, so it must match the adapter's order;
		// non-LabelHolder entries throw ClassCastException.
		activity.fontName = ((LabelHolder)activity.fontList.get(position)).getLabel();
		activity.sendFontBroadcast(activity.fontName);

		// The preferences are fetched again on each tap and stored on the activity's shared field,
		// so prefs is set before the editor is taken from it.
		activity.prefs = activity.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString("SET_FONT_TEXT_STATUSBAR", activity.fontName);
		// commit() writes synchronously on the UI thread that delivers the click.
		editor.commit();
	}
}
