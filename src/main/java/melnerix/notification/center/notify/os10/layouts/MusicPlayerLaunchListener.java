/*
 * Handles a tap on the album art: it first closes the panel through a local broadcast, then starts
 * the music player activity.
 */
package melnerix.notification.center.notify.os10.layouts;

import android.content.Intent;
import android.view.View;

class MusicPlayerLaunchListener implements View.OnClickListener 
{
	final Orange_MusicNotyLayout owner;

    MusicPlayerLaunchListener(Orange_MusicNotyLayout melneRix_MusicNotyLayout)
    {
    	owner = melneRix_MusicNotyLayout;
    }
    
    @Override
    public void onClick(View v) 
    {
        owner.sendClosePanelBroadcast();
        // Handle the (internal) player intent.
        Intent audioPlayer = new Intent(
                "android.intent.action.MUSIC_PLAYER");
        // The start comes from a view's context, which need not be an Activity, so the new-task
        // flag is needed for startActivity.
        audioPlayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        owner.getContext().startActivity(audioPlayer);
     }
}
