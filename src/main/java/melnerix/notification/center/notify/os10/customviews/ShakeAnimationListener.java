/*
 * Makes the shake loop. Each time the animation ends, the shared ShakeAnimations.shakeAnimation is
 * started again on the same view while ShakeAnimations.isShaking is true. Once the flag is false,
 * the view's animation is cleared and the view redrawn.
 */
package melnerix.notification.center.notify.os10.customviews;

import android.view.View;
import android.view.animation.Animation;

class ShakeAnimationListener implements Animation.AnimationListener {

	private final View animatedView;

	ShakeAnimationListener(View animatedView) {
		super();
		this.animatedView = animatedView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (ShakeAnimations.isShaking) {
			animatedView.startAnimation(ShakeAnimations.shakeAnimation);
		} else {
			animatedView.clearAnimation();
			animation.cancel();
			animatedView.invalidate();
			ShakeAnimations.isShaking = false;
		}
	}

}
