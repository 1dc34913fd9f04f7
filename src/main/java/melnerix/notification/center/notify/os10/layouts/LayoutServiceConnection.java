/*
 * Connects the music layout to its status-bar service: on connect it takes the service out of the
 * binder, initializes it, registers the layout's client listener on it and sets the layout's
 * playing flag; on disconnect it only clears that flag.
 */
package melnerix.notification.center.notify.os10.layouts;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import melnerix.notification.center.notify.ui.LocalBinder;

class LayoutServiceConnection implements ServiceConnection {
    final Orange_MusicNotyLayout layout;

    LayoutServiceConnection(Orange_MusicNotyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        this.layout.statusBar = ((LocalBinder) service).getService();
        this.layout.statusBar.initialize();
        this.layout.statusBar.setClientUpdateListener(this.layout.clientListener);
        this.layout.playing = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        this.layout.playing = false;
    }
}
