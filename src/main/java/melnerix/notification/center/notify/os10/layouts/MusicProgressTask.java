/*
 * Keeps the track scrubber in step with playback by setting its progress and re-posting itself
 * every second on the owner's handler, stopping once playing turns false.
 */
package melnerix.notification.center.notify.os10.layouts;

class MusicProgressTask implements Runnable {
	final Orange_MusicNotyLayout owner;

	MusicProgressTask(Orange_MusicNotyLayout melneRix_MusicNotyLayout)
	{
		owner = melneRix_MusicNotyLayout;
	}
	
	@Override
	public void run()
	{
		if (owner.playing && owner.durationMs != 0) {
			// Multiplying before dividing keeps precision: 30000 ms into a 120000 ms track with
			// max 100 gives 30000*100/120000 = 25.
			owner.trackScrubber.setProgress((int) (owner.statusBar.getPlaybackPosition() * owner.trackScrubber.getMax() / owner.durationMs));
			// poll with delay for progress updates;
			owner.handler.postDelayed(this, 1000);
		}
	}
	
}
