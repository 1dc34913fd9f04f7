/*
 * Turns seek bar movement into a screen brightness value for the owning layout's systemToggles,
 * with a floor of 11; touch start and stop do nothing.
 */
package melnerix.notification.center.notify.os10.layouts;

import android.widget.SeekBar;

class AllFunctionSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final Orange_AllFunctionNotyLayout owner;

	AllFunctionSeekListener(
			Orange_AllFunctionNotyLayout melneRix_AllFunctionNotyLayout)
	{
		owner = melneRix_AllFunctionNotyLayout;
	}

	/**
	 * Runs for programmatic setProgress calls as well as drags, because fromUser is not checked.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		// Values of 10 or less set 11, so this bar never sets brightness below 11.
		if (progress > 10) 
		{
			owner.systemToggles.setScreenBrightness(progress);
		}
		else
		{
			owner.systemToggles.setScreenBrightness(11);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

}
