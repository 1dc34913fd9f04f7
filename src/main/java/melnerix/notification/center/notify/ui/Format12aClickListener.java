/*
 * Click handler that commits Time_12a under FORMATTIME in the activity's preferences, then asks
 * ActivitySetTime to broadcast the change. commit is synchronous, so the value is stored before
 * the broadcast goes out.
 */
package melnerix.notification.center.notify.ui;

import android.content.SharedPreferences;
import android.view.View;

class Format12aClickListener implements View.OnClickListener {
    final ActivitySetTime activity;
    Format12aClickListener(ActivitySetTime activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("FORMATTIME", "Time_12a");
        editor.commit();
        activity.broadcastFormatChange();
    }
}
