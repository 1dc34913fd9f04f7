/*
 * Moves the scrubber to the playback position each second while playing, re-posting itself on the
 * owner's handler until playing is false or durationMs is 0.
 */
package melnerix.notification.center.notify.os10.layouts;

class MusicProgressTaskB implements Runnable {
	final Orange_MusicNotyLayout owner;

	MusicProgressTaskB(Orange_MusicNotyLayout melneRix_MusicNotyLayout)
	{
		owner = melneRix_MusicNotyLayout;
	}
	
	@Override
	public void run()
	{
		if (owner.playing && owner.durationMs != 0) {
			// Position scaled to bar units, for example 60000 ms of a 120000 ms track on a bar of
			// max 100 gives progress 50.
			owner.trackScrubber.setProgress((int) (owner.statusBar.getPlaybackPosition() * owner.trackScrubber.getMax() / owner.durationMs));
			// poll with delay for progress updates;
			owner.handler.postDelayed(this, 1000);
		}
	}
	
}
