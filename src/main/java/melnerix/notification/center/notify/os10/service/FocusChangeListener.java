/*
 * Switches the panel between app search and the notification pages as a view gains or loses focus.
 * On gaining focus it shrinks the transparent window, shows the app grid and toggles the keyboard.
 * On losing focus it brings the pages back, restores the 300-pixel height and fades out the cancel
 * text.
 */
package melnerix.notification.center.notify.os10.service;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.util.Utils;

class FocusChangeListener implements View.OnFocusChangeListener {

    private final StatusBarNotificationService service;

    FocusChangeListener(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.d("thunt", "focus: "+hasFocus);
		if(hasFocus) {
			// The new flags on contentParams take effect only when updateViewLayout runs for
			// contentLayout below.
			service.contentParams.flags = 263168;
			service.transparentParams.height = 50;
			service.windowManager.updateViewLayout(service.transparentLayout, service.transparentParams);
			service.viewPager.setVisibility(View.GONE);
			service.appGrid.setVisibility(View.VISIBLE);
			service.windowManager.updateViewLayout(service.contentLayout, service.contentParams);
			Utils.toggleKeyboard(service);
		} else {
			service.viewPager.setVisibility(View.VISIBLE);
			service.appGrid.setVisibility(View.GONE);
			service.transparentParams.height = 300;
			service.windowManager.updateViewLayout(service.transparentLayout, service.transparentParams);
			// setAnimation only attaches the fade; it plays the next time the view draws. The view
			// is set GONE straight after.
			Animation cancelAnimations = AnimationUtils.loadAnimation(service, R.anim.abc_fade_out);
			service.cancelText.setAnimation(cancelAnimations);
			service.cancelText.setVisibility(View.GONE);
		}
	}

}
