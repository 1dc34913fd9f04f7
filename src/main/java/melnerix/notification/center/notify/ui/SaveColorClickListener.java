/*
 * Performs the same save as the ad-close path, but directly on click. It reopens the SAVE
 * preferences, commits selectedColor under SETSTATUSBAR, then finishes the activity.
 */
package melnerix.notification.center.notify.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SaveColorClickListener implements View.OnClickListener {
    final SetStatusbarColorActivity activity;
    SaveColorClickListener(SetStatusbarColorActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        activity.prefs = activity.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("SETSTATUSBAR", activity.selectedColor);
        editor.commit();
        activity.finish();
    }
}
