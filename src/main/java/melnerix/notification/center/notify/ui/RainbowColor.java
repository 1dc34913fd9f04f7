package melnerix.notification.center.notify.ui;

public final class RainbowColor
{

	/**
	 * A compile-time constant, so the value is inlined into any class that reads it.
	 */
	public static final int rainbow = 0x7f0d0000;
}
