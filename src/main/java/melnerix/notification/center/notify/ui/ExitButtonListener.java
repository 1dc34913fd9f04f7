package melnerix.notification.center.notify.ui;

import android.view.View;

/**
 * Finishes the exit screen when clicked.
 */
class ExitButtonListener implements View.OnClickListener {
    final ExitActivity activity;
    ExitButtonListener(ExitActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
