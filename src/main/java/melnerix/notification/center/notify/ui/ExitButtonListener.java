/*
 * Keeps its ExitActivity from construction and calls finish on it for any clicked view.
 */
package melnerix.notification.center.notify.ui;

import android.view.View;

/**
 * Finishes the exit screen when clicked.
 */
class ExitButtonListener implements View.OnClickListener {
    final ExitActivity activity;
    ExitButtonListener(ExitActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
