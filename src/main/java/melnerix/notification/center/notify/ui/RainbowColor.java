package melnerix.notification.center.notify.ui;

import com.melnerix.notification.inotify.R;

public final class RainbowColor
{

	/**
	 * A compile-time constant, so the value is inlined into any class that reads it.
	 */
	public static final int rainbow = R.array.rainbow;
}
