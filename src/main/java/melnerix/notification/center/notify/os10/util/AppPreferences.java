/*
 * Reads and writes two boolean flags, "OnOffServiceControl" and "OnOffServiceNight", in the
 * private preferences file "DATANAME". Both read as false until they are set.
 */
package melnerix.notification.center.notify.os10.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	private Context context;
	private SharedPreferences prefs = null;
	
	public AppPreferences(Context context){
		this.context = context;
		prefs =	context.getSharedPreferences("DATANAME",
					Context.MODE_PRIVATE);
	}

	public Boolean getServiceControl(){
	return prefs.getBoolean("OnOffServiceControl", false);
	}
	/**
	 * commit writes synchronously on the caller's thread, and a null argument throws when it is
	 * unboxed for putBoolean.
	 */
	public void setServiceControl(Boolean status){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("OnOffServiceControl", status);
		editor.commit();
		
	}
	
	
	
	public Boolean getServiceNight(){
		return prefs.getBoolean("OnOffServiceNight", false);
		}
		public void setServiceNight(Boolean status){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("OnOffServiceNight", status);
			editor.commit();
			
		}
}
