package melnerix.notification.center.notify.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.a;

class SaveColorAdListener extends a {
    final SetStatusbarColorActivity activity;
    SaveColorAdListener(SetStatusbarColorActivity a) { this.activity = a; }
    @Override
    public void a() {
    }
    @Override
    public void a(int errorCode) {

    }
    @Override
    public void b() {
        activity.prefs = activity.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("SETSTATUSBAR", activity.selectedColor);
        editor.commit();
        activity.finish();
    }
}
