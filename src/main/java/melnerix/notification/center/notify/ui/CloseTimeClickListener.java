package melnerix.notification.center.notify.ui;

import android.view.View;

class CloseTimeClickListener implements View.OnClickListener {
    final ActivitySetTime activity;
    CloseTimeClickListener(ActivitySetTime a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
