/*
 * Saves the chosen status bar color when the ad closes. It stores selectedColor as an int under
 * SETSTATUSBAR in the SAVE preferences, commits synchronously, then finishes the activity. prefs
 * is reopened first, so the save does not depend on it having been set earlier; ad load results
 * are ignored.
 */
package melnerix.notification.center.notify.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;

class SaveColorAdListener extends AdListener {
    final SetStatusbarColorActivity activity;
    SaveColorAdListener(SetStatusbarColorActivity activity) { this.activity = activity; }
    @Override
    public void onAdLoaded() {
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
    @Override
    public void onAdClosed() {
        activity.prefs = activity.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("SETSTATUSBAR", activity.selectedColor);
        editor.commit();
        activity.finish();
    }
}
