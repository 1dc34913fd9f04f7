/*
 * Lets the user pick the status bar text color with a LineColorPicker and a font from the app's
 * "fonts" assets in a list. TextColorListener and FontItemClickListener write back into textColor,
 * fontName and prefs. They then call sendTextColorBroadcast or sendFontBroadcast, each sending a
 * local broadcast with the new value.
 */
package melnerix.notification.center.notify.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.adapters.FontListAdapter;
import melnerix.notification.center.notify.os10.util.Utils;

import java.util.ArrayList;
import java.util.List;

import uz.shift.colorpicker.LineColorPicker;

public class StatusbarColorActivity extends Activity{
	private LineColorPicker linePicker;
	int textColor;

	private ListView fontListView;

	private FontListAdapter fontAdapter;
	String fontName;
	/**
	 * Holds whatever Utils.listAssets returns for "fonts". FontItemClickListener casts each tapped
	 * entry to LabelHolder, and the adapter is built on this same list.
	 */
	List fontList;
	SharedPreferences prefs;

	public StatusbarColorActivity() {
		// Defaults that hold until a listener sets a value: color 0 and an empty font name.
		textColor = 0;
		fontName = "";
	}//***Constructor

	private void initViews(){
		linePicker = (LineColorPicker) findViewById(R.id.linePickerColorText);

		fontListView = (ListView) findViewById(R.id.lv_font_statutsbar);

		fontList = new ArrayList<>();
		// This replaces the empty list made on the line above, so the adapter and the click
		// listener use only the returned list.
		fontList = Utils.listAssets(this, "fonts");

		fontAdapter = new FontListAdapter (fontList, this);

		fontListView.setAdapter(fontAdapter);

		linePicker.setOnColorChangedListener(new TextColorListener(this));
		fontListView.setOnItemClickListener(new FontItemClickListener(this));
	}

	/**
	 * Sends action "setColorTextStatusBar" with int extra "colorText", delivered only to receivers
	 * in this process.
	 */
	void sendTextColorBroadcast(int colorText){
		Intent intent;
		//Construct an Intent object
		intent = new Intent("setColorTextStatusBar" );
		intent.putExtra("colorText", colorText);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Sends action "setFontTextStatusBar" with String extra "nameFont", the label chosen in the
	 * font list.
	 */
	void sendFontBroadcast(String nameFont){
		Intent intent;
		//Construct an Intent object
		intent = new Intent("setFontTextStatusBar" );
		intent.putExtra("nameFont", nameFont);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_set_text_statusbar);
		
		// initViews needs the layout set first, or its findViewById calls find nothing.
		initViews();
		String key = getString(R.string.ApplicationID);
	}//***onCreate

 	@Override
	public void onStart() {
		super.onStart();
	}

 	@Override
	public void onStop() {
		super.onStop();
	}

}
