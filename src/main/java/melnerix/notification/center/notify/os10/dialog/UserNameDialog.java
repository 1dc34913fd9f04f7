/*
 * Asks for a name in a dialog with no title and with OK and cancel buttons. onCreate inflates the
 * layout, wires both buttons to onClick and opens the SAVE preferences, so it must run before any
 * click. OK stores the trimmed text under MOBINAME and sends a local broadcast with the action
 * "custom_name". Either button then dismisses the dialog.
 */
package melnerix.notification.center.notify.os10.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.ui.NotificationServiceStatusBar;
import melnerix.notification.center.notify.os10.customviews.CustomTextFontIOS;
import melnerix.notification.center.notify.os10.util.PreferenceKeys;

public class UserNameDialog extends Dialog implements android.view.View.OnClickListener{

	Context context;
	Intent broadcastIntent;
	NotificationServiceStatusBar statusBar;
	
	private Activity owner;
	private CustomTextFontIOS cancelButton, okButton;
	private EditText nameInput;
 	private SharedPreferences prefs;
	
	
	
	public UserNameDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	
    private void broadcastMessage(){
        // The extra carries fixed text, so receivers must read the name from preferences.
        Intent intent = new Intent("custom_name");
        // You can also include some extra data.
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.tv_ok:	
	    	SharedPreferences.Editor edit	 = prefs.edit();
	    	
	    	// An empty or all-space entry is stored as an empty string.
	    	edit.putString(PreferenceKeys.MOBINAME, ""+nameInput.getText().toString().trim());
	    	// LocalBroadcastManager delivers on the main thread after this handler returns, so
	    	// receivers already see the committed name.
	    	broadcastMessage();
	    	edit.commit();
			break;

		default:
			break;
		}
		// Cancel falls through to the default case and only dismisses.
		dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		
		cancelButton = (CustomTextFontIOS)findViewById(R.id.tv_cancle);
		okButton = (CustomTextFontIOS)findViewById(R.id.tv_ok);
		nameInput = (EditText)findViewById(R.id.ed_name);
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		statusBar = new NotificationServiceStatusBar();
		prefs = context.getSharedPreferences(PreferenceKeys.SAVE, Context.MODE_PRIVATE);
		
		broadcastIntent = new Intent(context, NotificationServiceStatusBar.class);
		
	}
	
	
}
