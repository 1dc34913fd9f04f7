/*
 * Tests the music page built by ControlCentreRig: its volume bar against the music stream, the
 * album art launch, and play/pause. The first test runs with no remote-control binding at all. The
 * second joins the page to NotificationServiceStatusBar's local binder by hand. It also places a
 * fake media session behind it, so the keys sent on each tap are recorded.
 */
package melnerix.notification.center.notify.os10.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Process;
import android.view.KeyEvent;

import com.melnerix.notification.inotify.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melnerix.notification.center.notify.os10.service.ControlCentreRig;
import melnerix.notification.center.notify.os10.service.SmartControlService;
import melnerix.notification.center.notify.ui.NotificationServiceStatusBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicPageTest {

    @Test
    public void volumeBarAlbumArtAndTransportWithoutARemoteControlDisplay() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The music stream starts at volume 4, the value the bar should show.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // This is the flag NotificationServiceStatusBar writes on connect, set as if access had
        // been granted.
        app.getSharedPreferences("iControl", Context.MODE_PRIVATE).edit().putBoolean("ENABLE_melneRix", true).commit();

        SmartControlService service = ControlCentreRig.start();
        Orange_MusicNotyLayout page = ControlCentreRig.page(service, Orange_MusicNotyLayout.class);
        DiscreteSeekBar volume = page.findViewById(R.id.dsb_volume_mode);
        // The bar's range comes from the music stream: its max is the stream max, and its progress
        // is the volume of 4 set above.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(4, volume.getProgress());
        // Moving the bar to 9 sets the stream volume to 9, one step per unit.
        volume.setProgress(9);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        List<Intent> closes = ControlCentreRig.closePanelSent(service);
        page.albumArt.performClick();
        ControlCentreRig.idle();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.MUSIC_PLAYER", player.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, player.getFlags());
        // The album art tap starts the player and closes the panel once.
        assertEquals(1, closes.size());

        // Even with the flag set, the page makes no binding on this platform.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        page.prevButton.performClick();
        page.playPauseButton.performClick();
        page.nextButton.performClick();
        ControlCentreRig.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Without a remote control, the transport taps start nothing and leave the panel open, so
        // there is still only one close.
        assertEquals(1, closes.size());
    }

    @Test
    public void playPauseTapPausesWhilePlayingAndPlaysWhilePausedThroughTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        // create runs onCreate, which registers the command receiver. onListenerConnected never
        // runs, so the access flags are not written.
        NotificationServiceStatusBar listener = Robolectric.buildService(NotificationServiceStatusBar.class).create().get();
        Orange_MusicNotyLayout page = ControlCentreRig.page(ControlCentreRig.start(), Orange_MusicNotyLayout.class);
        // The bind this platform cannot make (no IRemoteControlDisplay), joined as it would join it.
        new LayoutServiceConnection(page).onServiceConnected(null,
                listener.onBind(new Intent("icontrol.ads.lockscreen.com.icontrolos10.BIND_RC_CONTROL_SERVICE")));

        // The player's side: a session (Robolectric's own sessions take no keys) that lists
        // transport controls and records the keys it gets.
        List<Integer> keys = new ArrayList<>();
        ISessionController player = (ISessionController) Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[] {ISessionController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        // The session reports that it handles transport controls.
                        case "getFlags": return (long) MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS;
                        case "sendMediaButton":
                            // The second argument carries the KeyEvent. Only key-down codes are
                            // kept, so each down/up pair from sendMediaKey counts once.
                            KeyEvent key = (KeyEvent) args[1];
                            if (key.getAction() == KeyEvent.ACTION_DOWN) keys.add(key.getKeyCode());
                            return true;
                        // Identity-based hashCode and equals let the proxy be stored and compared
                        // like one object.
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return null;
                    }
                });
        // The token uses this process's uid and wraps the proxy, so calls on the controller reach
        // it.
        MediaController controller = new MediaController(app, new MediaSession.Token(Process.myUid(), player));
        // The state is set to playing before the controller is registered, so the page first sees
        // a playing session.
        shadowOf(controller).setPlaybackState(state(PlaybackState.STATE_PLAYING));
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        ControlCentreRig.idle();
        // While playing, this tap sends PAUSE.
        page.playPauseButton.performClick();
        ControlCentreRig.idle();
        // Once paused is reported, the next tap sends PLAY.
        shadowOf(controller).executeOnPlaybackStateChanged(state(PlaybackState.STATE_PAUSED));
        ControlCentreRig.idle();
        page.playPauseButton.performClick();
        ControlCentreRig.idle();
        // Exactly one key per tap is recorded, in tap order.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY), keys);
    }

    private static PlaybackState state(int state) {
        // Position 0 and speed 1; only the state matters to these checks.
        return new PlaybackState.Builder().setState(state, 0, 1).build();
    }
}
