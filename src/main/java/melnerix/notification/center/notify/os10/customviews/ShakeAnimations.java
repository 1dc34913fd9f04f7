/*
 * Holds one shake animation and one shaking flag, shared by all callers. startShake loads the
 * animation and binds a ShakeAnimationListener to the given view. That listener restarts the
 * animation after each run until stopShake clears the flag.
 */
package melnerix.notification.center.notify.os10.customviews;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melnerix.notification.inotify.R;

public class ShakeAnimations {

	static Animation shakeAnimation;
	public static boolean isShaking = false;
	
	public static void startShake(Context context, View view) {
		shakeAnimation = AnimationUtils.loadAnimation(context,
				R.anim.shake_anim);
		shakeAnimation.setAnimationListener(new ShakeAnimationListener(view));
		isShaking = true;
		view.startAnimation(shakeAnimation);
	}

	/**
	 * The animation's listener still targets the view that was given to startShake.
	 */
	public static void resumeShake(View view) {
		isShaking = true;
		if (shakeAnimation != null)
			view.startAnimation(shakeAnimation);
	}

	public static void stopShake(View view) {
		view.clearAnimation();
		view.setAnimation(null);
		view.invalidate();
		isShaking = false;
	}
	
}
