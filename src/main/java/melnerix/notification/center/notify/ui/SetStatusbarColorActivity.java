/*
 * Shows a ColorPickerView and a done button, passing this activity to a ColorPickListener for
 * color changes and to a SaveColorClickListener for the button. sendColorBroadcast sends a color
 * as a local broadcast, while selectedColor and prefs stay package-private and so are reachable
 * from those listener classes.
 */
package melnerix.notification.center.notify.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.melnerix.notification.inotify.R;

public class SetStatusbarColorActivity extends Activity{
	private ColorPickerView colorPicker;
	private TextView doneButton;
	int selectedColor;
    SharedPreferences prefs;

	private void initViews(){
		colorPicker = (ColorPickerView) findViewById(R.id.colorPickerView);
		doneButton = (TextView) findViewById(R.id.tv_doneSetColorStatusBar);

		colorPicker.setOnColorChangedListener(new ColorPickListener(this));
		doneButton.setOnClickListener(new SaveColorClickListener(this));
	}

	/**
	 * Receivers must register for the action "setColorStatusBar" and read the int extra "color".
	 * The local broadcast does not leave this app's process.
	 */
	final void sendColorBroadcast(int color){
		Intent intent;
		//Construct an Intent object
		intent = new Intent("setColorStatusBar" );
		intent.putExtra("color", color);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setcolor_statusbar);
		// initViews must follow setContentView, since findViewById finds nothing before the layout
		// is set.
		initViews();
		reserved();
	}

	private void reserved(){
	}

}
