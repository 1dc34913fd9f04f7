/*
 * Ad callbacks for the home screen in which only closing the ad acts: it opens ActivitySetTime and
 * then calls initHook on HomeActivity. Load success and failure are ignored, so navigation goes
 * only through onAdClosed.
 */
package melnerix.notification.center.notify.ui;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class HomeAdListenerSetTime extends AdListener {
    final HomeActivity activity;
    HomeAdListenerSetTime(HomeActivity activity) { this.activity = activity; }
    @Override
    public void onAdLoaded() {
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
    @Override
    public void onAdClosed() {
        Intent i = new Intent(activity, ActivitySetTime.class);
        activity.startActivity(i);
        activity.initHook();
    }
}
