/*
 * Links the track scrubber to playback: user drags seek the player, and the progress polling is
 * stopped while a finger is down so it cannot pull the bar back mid-drag.
 */
package melnerix.notification.center.notify.os10.layouts;

import android.widget.SeekBar;

class MusicSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final Orange_MusicNotyLayout owner;

	MusicSeekListener(Orange_MusicNotyLayout melneRix_MusicNotyLayout)
	{
		owner = melneRix_MusicNotyLayout;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		if (owner.playing && fromUser) {
			// Maps bar units back to milliseconds, for example progress 25 of max 100 on a 120000
			// ms track seeks to 30000.
			owner.statusBar.seekTo((owner.durationMs * progress) / seekBar.getMax());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		owner.handler.removeCallbacks(owner.progressTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Restarts polling at once; the task re-posts itself only while playing is true.
		owner.handler.post(owner.progressTask);
	}

}
