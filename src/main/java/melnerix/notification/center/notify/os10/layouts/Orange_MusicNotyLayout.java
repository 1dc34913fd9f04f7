/*
 * Builds the music page of the panel: it inflates the layout, wires the transport buttons, album
 * art, volume bar and track scrubber, then binds a remote-control service when the platform has
 * the remote control display API and the ENABLE_melneRix preference is true. The fields playing,
 * paused and durationMs and the shared handler are read by the seek listener and the progress
 * task. Each constructor sets progressTask before calling getUIFromXML. Every transport button
 * does nothing while playing is false. releaseMusicService unbinds under the same preference check
 * that guarded the bind.
 */
package melnerix.notification.center.notify.os10.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.ui.NotificationServiceStatusBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

@SuppressLint("NewApi")
public class Orange_MusicNotyLayout extends RelativeLayout implements View.OnClickListener
{

	private SharedPreferences preferences;

	protected ImageView albumArt;
	protected TextView titleText;
	protected TextView albumText;
	protected TextView artistText;

	protected ImageView prevButton;
	protected ImageView playPauseButton;
	protected ImageView nextButton;
	// seek bar
	protected SeekBar trackScrubber;

	protected NotificationServiceStatusBar statusBar;

	/**
	 * While false, transport taps, user seeks and progress polling all do nothing, and
	 * releaseMusicService skips releaseRemoteControl.
	 */
	protected boolean playing = false;
	/**
	 * Created on the constructing thread's looper; the progress tasks post to it, and
	 * MusicSeekListener removes and re-posts progressTask on it.
	 */
	protected Handler handler = new Handler();

	protected boolean paused = false;
	/**
	 * Track length in milliseconds, used to scale between playback position and scrubber progress;
	 * the progress task skips its update while it is 0.
	 */
	protected long durationMs = 1;

	/**
	 * Listener for remote controller client updates, built with this layout as its owner.
	 */
	RemoteController.OnClientUpdateListener clientListener = new RemoteClientCallback(
			this);

	/**
	 * Connection handed to bindService and later to unbindService, so the same instance must be
	 * used for both.
	 */
	private ServiceConnection serviceConnection = new LayoutServiceConnection(
			this);

	/**
	 * Polling task for the scrubber; MusicSeekListener removes and re-posts this same instance, so
	 * each constructor assigns it before getUIFromXML.
	 */
	Runnable progressTask;

	public Orange_MusicNotyLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		progressTask = new MusicProgressTaskB(this);
		getUIFromXML();
	}
	
	public Orange_MusicNotyLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		progressTask = new MusicProgressTaskC(this);
		getUIFromXML();
	}

	public Orange_MusicNotyLayout(Context context) {
		super(context);
		progressTask = new MusicProgressTask(this);
		getUIFromXML();
	}
	
	/**
	 * Looks up views by id, so it must run after inflation; any id missing from the inflated
	 * layout would make the listener calls below throw NullPointerException.
	 */
	private void initViews()
	{
		// add user interface definition
		prevButton = (ImageView) findViewById(R.id.prev_button);
		playPauseButton = (ImageView) findViewById(R.id.play_pause_button);
		nextButton = (ImageView) findViewById(R.id.next_button);
		titleText = (TextView) findViewById(R.id.title_text);
		albumText = (TextView) findViewById(R.id.album_text);
		artistText = (TextView) findViewById(R.id.artist_text);
		albumArt = (ImageView) findViewById(R.id.album_art);
		trackScrubber = (SeekBar) findViewById(R.id.track_scrubber);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);

		// set default progress and max progress on volume bar
		DiscreteSeekBar mVolumeBar = (DiscreteSeekBar) findViewById(R.id.dsb_volume_mode);
		AudioManager mAudioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The volume bar uses the music stream's own scale and starts at the current level, so
		// VolumeChangeListener can pass its value straight to the stream. The listener is attached
		// after this setProgress.
		mVolumeBar.setMax(maxVolume);
		mVolumeBar.setProgress(currentVolume);
		// set listener to handle volume changes
		mVolumeBar
				.setOnProgressChangeListener(new VolumeChangeListener(this,
						mAudioManager));
		
		albumArt.setOnClickListener(new MusicPlayerLaunchListener(this));
	}
	
	/**
	 * Requires preferences to be set, which getUIFromXML does just before calling this; the
	 * scrubber listener is attached even when no service gets bound.
	 */
	private void bindMusicService()
	{
		// set seek bar behaviour
		trackScrubber.setOnSeekBarChangeListener(new MusicSeekListener(this));

		// Binding happens only when ENABLE_melneRix is true. A missing key counts as false.
		Log.d("thunt", "values_music: "
				+ preferences.getBoolean("ENABLE_melneRix", false));
		if (preferences.getBoolean("ENABLE_melneRix", false)) {
			// bind to service
			Intent intent = new Intent(
					"icontrol.ads.lockscreen.com.icontrolos10.BIND_RC_CONTROL_SERVICE");
			// Setting the package keeps the bind within this app, whose listener gives a LocalBinder.
			intent.setPackage(getContext().getPackageName());
			// BIND_AUTO_CREATE creates the service if it is not running; the matching unbind is in
			// releaseMusicService.
			getContext().bindService(intent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Sends the closePanel action through LocalBroadcastManager, so only receivers registered in
	 * this process for that action receive it.
	 */
	final void sendClosePanelBroadcast() {
		// send local broadcast of action and message
		Intent intent = new Intent("closePanel");
		intent.putExtra("closePanel", "This is my message!");
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	/**
	 * Uses the same preference check as bindMusicService, so unbinding follows the same rule as
	 * binding. preferences is null where the lookup in getUIFromXML failed, and nothing was bound.
	 */
	public void releaseMusicService() 
	{
		if (preferences != null && preferences.getBoolean("ENABLE_melneRix", false)) 
		{
			if (playing) {
				statusBar.releaseRemoteControl();
			}
			getContext().unbindService(serviceConnection);
		}
		// Runs whether or not a service was bound.
		clearFocus();
	}

	/**
	 * Inflating with attachToRoot true adds the page as children of this layout, which initViews
	 * then searches. If the class lookup throws, preferences stays null and nothing is bound;
	 * releaseMusicService checks for that case.
	 */
	public void getUIFromXML()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflate the content
        inflater.inflate(R.layout.music_page_layout, this, true);

		initViews();
		
		try
		{
			// the remote control display API is only present on some platform versions
			Class.forName("android.media.IRemoteControlDisplay");
			
			preferences = getContext().getSharedPreferences("iControl",
					Context.MODE_PRIVATE);
			
			// bind to media service
			bindMusicService();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches by view id. For play/pause, the paused flag picks the action, for example paused
	 * true calls resumePlayback. Ids other than the three buttons fall to default and do nothing.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.prev_button:
				if (playing) {
					statusBar.previousTrack();
				}
				break;

			case R.id.play_pause_button:
				if (playing) {
					if (paused) {
						statusBar.resumePlayback();
					} else {
						statusBar.pausePlayback();
					}
				}
				break;

			case R.id.next_button:
				if (playing) {
					statusBar.nextTrack();
				}
				break;

			default:

				break;
		}
	}
}
