/*
 * Click handler that finishes the given ActivitySetTime screen; it saves nothing and sends no
 * broadcast.
 */
package melnerix.notification.center.notify.ui;

import android.view.View;

class CloseTimeClickListener implements View.OnClickListener {
    final ActivitySetTime activity;
    CloseTimeClickListener(ActivitySetTime activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
