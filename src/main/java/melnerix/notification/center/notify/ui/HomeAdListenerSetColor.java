package melnerix.notification.center.notify.ui;

import android.content.Intent;

import com.google.android.gms.ads.a;

class HomeAdListenerSetColor extends a {
    final HomeActivity activity;
    HomeAdListenerSetColor(HomeActivity a) { this.activity = a; }
    @Override
    public void a() {
    }
    @Override
    public void a(int errorCode) {

    }
    @Override
    public void b() {
        Intent i = new Intent(activity, SetStatusbarColorActivity.class);
        activity.startActivity(i);
        activity.initHook();
    }
}
