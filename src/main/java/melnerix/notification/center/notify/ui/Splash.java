/*
 * Shows a title-less splash layout and, through a Handler on the main thread, posts a
 * SplashLauncher holding this activity to run 10000 ms (ten seconds) later.
 */
package melnerix.notification.center.notify.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.melnerix.notification.inotify.R;

public class Splash extends Activity
{
	boolean launchPending = true;
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
    	// Must come before setContentView, or the framework throws.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		
		String interstialUID = getString(R.string.interstitial);

		Handler handler = new Handler();
		handler.postDelayed(new SplashLauncher(this), 10000);
	}

}
