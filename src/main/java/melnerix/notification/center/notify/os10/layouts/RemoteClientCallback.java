/*
 * Feeds remote media-player updates into the music layout's views and progress task. Metadata
 * updates fill in artist, title, album, artwork and the track duration. Playback-state updates
 * swap the play/pause icon and start or stop the progress task on the layout's handler.
 * Transport-control updates decide whether progress may run at all, through a flag that the
 * playing branch checks.
 */
package melnerix.notification.center.notify.os10.layouts;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;

import com.melnerix.notification.inotify.R;

class RemoteClientCallback implements RemoteController.OnClientUpdateListener {

    final Orange_MusicNotyLayout layout;
    /**
     * Set only by onClientTransportControlUpdate; until the client reports position updates, a
     * playing state never posts the progress task.
     */
    private boolean controlsEnabled;

    RemoteClientCallback(Orange_MusicNotyLayout layout) {
        this.layout = layout;
        this.controlsEnabled = false;
    }

    /**
     * Client changes are ignored; the views keep their last values until new metadata arrives.
     */
    @Override
    public void onClientChange(boolean clearing) {
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        Context context = this.layout.getContext();
        // Artist falls back to the album artist, then to the unknown string.
        this.layout.artistText.setText(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, context.getString(R.string.unknown))));
        this.layout.titleText.setText(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, context.getString(R.string.unknown)));
        this.layout.albumText.setText(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, context.getString(R.string.unknown)));
        // A missing duration defaults to 1 ms rather than 0, so the scrubber division below does
        // not divide by zero; a reported 0 is caught by the check there.
        this.layout.durationMs = metadataEditor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, 1);
        // Artwork defaults to null, which clears the previous image when a track has none.
        this.layout.albumArt.setImageBitmap(metadataEditor.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK, null));
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        // Playing starts progress updates and shows the pause icon; every other state stops them
        // and shows the play icon.
        switch (state) {
            case RemoteControlClient.PLAYSTATE_PLAYING:
                if (this.controlsEnabled) {
                    this.layout.handler.post(this.layout.progressTask);
                }
                this.layout.paused = false;
                this.layout.playPauseButton.setImageDrawable(this.layout.getContext().getResources().getDrawable(R.drawable.orange_ic_media_pause));
                return;
            default:
                this.layout.handler.removeCallbacks(this.layout.progressTask);
                this.layout.paused = true;
                this.layout.playPauseButton.setImageDrawable(this.layout.getContext().getResources().getDrawable(R.drawable.orange_ic_media_play));
                return;
        }
    }

    /**
     * Same play/pause handling as the one-argument overload, then moves the scrubber to the
     * reported position.
     */
    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        switch (state) {
            case RemoteControlClient.PLAYSTATE_PLAYING:
                if (this.controlsEnabled) {
                    this.layout.handler.post(this.layout.progressTask);
                }
                this.layout.paused = false;
                this.layout.playPauseButton.setImageDrawable(this.layout.getContext().getResources().getDrawable(R.drawable.orange_ic_media_pause));
                break;
            default:
                this.layout.handler.removeCallbacks(this.layout.progressTask);
                this.layout.paused = true;
                this.layout.playPauseButton.setImageDrawable(this.layout.getContext().getResources().getDrawable(R.drawable.orange_ic_media_play));
                break;
        }
        if (this.layout.durationMs != 0) {
            // The max is widened to long before multiplying so that large positions don't overflow
            // int; with max 1000, position 30000 ms and duration 120000 ms the progress is
            // 1000*30000/120000 = 250.
            this.layout.trackScrubber.setProgress((int) ((((long) this.layout.trackScrubber.getMax()) * currentPosMs) / this.layout.durationMs));
        }
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        // Enabling posts the progress task at once; disabling removes any pending run, whatever
        // the playback state.
        this.controlsEnabled = isPlaybackControlled(transportControlFlags);
        if (this.controlsEnabled) {
            this.layout.trackScrubber.setEnabled(true);
            this.layout.handler.post(this.layout.progressTask);
            return;
        }
        this.layout.trackScrubber.setEnabled(false);
        this.layout.handler.removeCallbacks(this.layout.progressTask);
    }

    private boolean isPlaybackControlled(int flags) {
        return (flags & RemoteControlClient.FLAG_KEY_MEDIA_POSITION_UPDATE) != 0;
    }
}
