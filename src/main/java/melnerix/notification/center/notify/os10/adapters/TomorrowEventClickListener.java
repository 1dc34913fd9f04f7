/*
 * Opens a tapped event from the tomorrow list in the calendar's event view, then broadcasts the
 * close action through the pager adapter.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import melnerix.notification.center.notify.os10.models.MediaInfo;

class TomorrowEventClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NotePagerAdapter adapter;

    TomorrowEventClickListener(NotePagerAdapter notePagerAdapter) {
        this.adapter = notePagerAdapter;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MediaInfo event = (MediaInfo) parent.getItemAtPosition(position);
        Intent i = new Intent("android.intent.action.VIEW");
        // The item's getArtworkUrl value is appended to the calendar events content URI as the
        // final path segment.
        i.setData(Uri.parse("content://com.android.calendar/events/" + event.getArtworkUrl()));
        i.setFlags(1946681344);
        // Nothing is caught here, so if startActivity throws, the close broadcast is not sent.
        this.adapter.context.startActivity(i);
        this.adapter.sendCloseBroadcast();
    }
}
