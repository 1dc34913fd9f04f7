package melnerix.notification.center.notify.os10.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.melnerix.notification.inotify.R;

import java.util.List;

import melnerix.notification.center.notify.os10.service.ControlCentreRig;
import melnerix.notification.center.notify.os10.service.SmartControlService;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicPageTest {

    @Test
    public void volumeBarAlbumArtAndTransportWithoutARemoteControlDisplay() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        app.getSharedPreferences("iControl", Context.MODE_PRIVATE).edit().putBoolean("ENABLE_melneRix", true).commit();

        SmartControlService service = ControlCentreRig.start();
        Orange_MusicNotyLayout page = ControlCentreRig.page(service, Orange_MusicNotyLayout.class);
        DiscreteSeekBar volume = page.findViewById(R.id.dsb_volume_mode);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(4, volume.getProgress());
        volume.setProgress(9);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        List<Intent> closes = ControlCentreRig.closePanelSent(service);
        page.albumArt.performClick();
        ControlCentreRig.idle();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.MUSIC_PLAYER", player.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, player.getFlags());
        assertEquals(1, closes.size());

        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        page.prevButton.performClick();
        page.playPauseButton.performClick();
        page.nextButton.performClick();
        ControlCentreRig.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, closes.size());
    }
}
