/*
 * Polls playback position once a second and mirrors it on the scrubber, rescheduling itself only
 * while playing is true and durationMs is nonzero.
 */
package melnerix.notification.center.notify.os10.layouts;

class MusicProgressTaskC implements Runnable {
	final Orange_MusicNotyLayout owner;

	MusicProgressTaskC(Orange_MusicNotyLayout melneRix_MusicNotyLayout)
	{
		owner = melneRix_MusicNotyLayout;
	}
	
	@Override
	public void run()
	{
		if (owner.playing && owner.durationMs != 0) {
			// The durationMs check above prevents division by zero; 90000 ms of 120000 ms with max
			// 100 sets progress 75.
			owner.trackScrubber.setProgress((int) (owner.statusBar.getPlaybackPosition() * owner.trackScrubber.getMax() / owner.durationMs));
			// poll with delay for progress updates;
			owner.handler.postDelayed(this, 1000);
		}
	}
	
}
