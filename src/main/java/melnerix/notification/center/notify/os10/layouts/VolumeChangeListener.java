/*
 * Applies each volume bar change directly as the music stream volume with flags 0, so no system
 * volume UI or sound accompanies it; touch start and stop are ignored.
 */
package melnerix.notification.center.notify.os10.layouts;

import android.media.AudioManager;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class VolumeChangeListener implements DiscreteSeekBar.OnProgressChangeListener 
{
    private final AudioManager audioManager;
	final Orange_MusicNotyLayout owner;

    VolumeChangeListener(Orange_MusicNotyLayout orange_MusicNotyLayout,AudioManager audioManager) {
    	owner = orange_MusicNotyLayout;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }

    @Override public void onStartTrackingTouch(DiscreteSeekBar seekBar) {}

    @Override public void onStopTrackingTouch(DiscreteSeekBar seekBar) {}
}
