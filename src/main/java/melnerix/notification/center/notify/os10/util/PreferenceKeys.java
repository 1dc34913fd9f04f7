/*
 * Holds string keys for shared preferences. SAVE names the file that UserNameDialog opens, and
 * MOBINAME is the key it writes the name under. Most values equal their constant names, but
 * ENABLE_ICONTROL, ENABLE_MELNERIX and ICONTROL use mixed case. Keys are case-sensitive, so
 * changing any value strands data saved under the old one.
 */
package melnerix.notification.center.notify.os10.util;

public class PreferenceKeys {

	public static final String CONTROL_NOW = "CONTROL_NOW";
	public static final String FULL_SCREEN_HEIGHT = "FULL_SCREEN_HEIGHT";
	public static final String FULL_SCREEN_WIDTH  = "FULL_SCREEN_WIDTH";
	public static final String ENABLE_ICONTROL    = "ENABLE_iControl";
	public static final String ENABLE_MELNERIX       = "ENABLE_melneRix";
	public static final String CONTROL            = "CONTROL";
	public static final String ACCESS             = "ACCESS";
	public static final String BATTERY            = "BATTERY";
	public static final String SIGNAL             = "SIGNAL";
	public static final String FORMATTIME         = "FORMATTIME";
	public static final String MOBINAME           = "MOBINAME";
	public static final String SAVE               = "SAVE";
	public static final String SETSTATUSBAR        = "SETSTATUSBAR";
	public static final String SET_COLOR_TEXT_STATUSBAR        = "SET_COLOR_TEXT_STATUSBAR";
	public static final String SET_FONT_TEXT_STATUSBAR = "SET_FONT_TEXT_STATUSBAR";
	
	/**
	 * Five numbered keys, one per slot, with values that match their names.
	 */
	public static final String PACKAGE_APP_1   = "PACKAGE_APP_1";
	public static final String PACKAGE_APP_2   = "PACKAGE_APP_2";
	public static final String PACKAGE_APP_3   = "PACKAGE_APP_3";
    public static final String PACKAGE_APP_4   = "PACKAGE_APP_4";
    public static final String PACKAGE_APP_5   = "PACKAGE_APP_5";
	
	public static final String ICONTROL   = "iControl";
}
