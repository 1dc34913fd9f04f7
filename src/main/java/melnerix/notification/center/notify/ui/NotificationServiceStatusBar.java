/*
 * This one service tracks notification access, refreshes the notification list and controls media.
 * The connect, disconnect, post, remove and start callbacks either write the access flags or
 * launch a new CollectNotificationsTask. Panel commands arrive through the CommandReceiver
 * registered in onCreate. Media control needs a fixed call order: initialize first, then
 * setClientUpdateListener. After that the transport and seek methods and the forwarded callbacks
 * work, until releaseRemoteControl is called.
 */
package melnerix.notification.center.notify.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.IBinder;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

import melnerix.notification.center.notify.os10.service.StatusBarNotificationService;

import java.util.ArrayList;

/**
 * The app's notification listener. It answers the panel's list and dismiss commands, keeps the
 * ACCESS flag in step with the notification access the user grants, and drives the music page
 * through RemoteController. The platform accepts a RemoteController only when its update listener
 * is the enabled notification listener, so this service is that listener and hands each update on
 * to the page's.
 */
public class NotificationServiceStatusBar extends NotificationListenerService implements RemoteController.OnClientUpdateListener {
    /**
     * A bind with this action gets the local binder. Every other bind gets the listener binder
     * from the superclass.
     */
    static final String BIND_RC_CONTROL_SERVICE = "icontrol.ads.lockscreen.com.icontrolos10.BIND_RC_CONTROL_SERVICE";

    ArrayList notifications = new ArrayList();
    Context context;
    private CommandReceiver commandReceiver;
    private AudioManager audioManager;
    private RemoteController remoteController;
    private RemoteController.OnClientUpdateListener clientListener;

    static Drawable fallbackIcon(NotificationServiceStatusBar service, Drawable appIcon) {
        return appIcon;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        commandReceiver = new CommandReceiver(this);
        // The receiver is unregistered in onDestroy. It is built with this service, so its
        // commands act on this instance.
        registerReceiver(commandReceiver, new IntentFilter("com.noti.NOTIFICATION_LISTENER_SERVICE"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(commandReceiver);
        // The flags are cleared on destroy as well as on disconnect, so they read false once the
        // service is gone.
        setAccess(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && BIND_RC_CONTROL_SERVICE.equals(intent.getAction())) {
            return new LocalBinder(this);
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An AsyncTask can run execute only once, so every start, post and removal gets a fresh
        // task rather than reusing one.
        new CollectNotificationsTask(this).execute();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onListenerConnected() {
        setAccess(true);
        // Access is written before StatusBarNotificationService is started, so both flags are
        // already true when it starts.
        startService(new Intent(this, StatusBarNotificationService.class));
    }

    @Override
    public void onListenerDisconnected() {
        setAccess(false);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        new CollectNotificationsTask(this).execute();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        new CollectNotificationsTask(this).execute();
    }

    private void setAccess(boolean granted) {
        // commit writes synchronously, so both files hold the same value before this method
        // returns.
        getSharedPreferences("SAVE", MODE_PRIVATE).edit().putBoolean("ACCESS", granted).commit();
        getSharedPreferences("iControl", MODE_PRIVATE).edit().putBoolean("ENABLE_melneRix", granted).commit();
    }

    public void initialize() {
        // This must run before setClientUpdateListener and releaseRemoteControl, which use
        // audioManager and fail while it is null.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    public void setClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        clientListener = listener;
        // The controller reports to this service, not to the given listener, so updates pass
        // through the forwarding methods below. Each call makes and registers a new controller.
        remoteController = new RemoteController(this, this);
        audioManager.registerRemoteController(remoteController);
    }

    @Override
    public void onClientChange(boolean clearing) {
        // clientListener is assigned before any controller exists, so the forwarded updates always
        // have a target.
        clientListener.onClientChange(clearing);
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        clientListener.onClientPlaybackStateUpdate(state);
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        clientListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        clientListener.onClientTransportControlUpdate(transportControlFlags);
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        clientListener.onClientMetadataUpdate(metadataEditor);
    }

    public long getPlaybackPosition() {
        // This needs setClientUpdateListener first, because remoteController stays null until
        // then.
        return remoteController.getEstimatedMediaPosition();
    }

    public void seekTo(long ms) {
        remoteController.seekTo(ms);
    }

    private void sendMediaKey(int keyCode) {
        // Down and up share one timestamp and are sent in that order, so the player sees one
        // complete press with repeat count 0.
        long now = SystemClock.uptimeMillis();
        remoteController.sendMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        remoteController.sendMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    public void previousTrack() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public void nextTrack() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public void pausePlayback() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public void resumePlayback() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public void releaseRemoteControl() {
        // The field keeps the old controller; a later setClientUpdateListener call builds a new
        // one.
        audioManager.unregisterRemoteController(remoteController);
    }
}
