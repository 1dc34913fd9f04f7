/*
 * After each global layout pass, compares addLayout's height with the full-screen height and width
 * stored in preferences. On a match it hides the status bar view, and otherwise it shows it.
 */
package melnerix.notification.center.notify.os10.service;

import android.view.View;
import android.view.ViewTreeObserver;

class  LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{

    private final StatusBarNotificationService service;

    LayoutHeightListener(StatusBarNotificationService service) {
        this.service = service;
    }

    @Override
    public void onGlobalLayout() {
        // Hide the status bar while a full-screen window is shown, in either orientation
        int height = service.addLayout.getHeight();
        // Both keys default to 0, so when nothing is stored only a layout of height 0 hides the
        // bar.
        if (height == service.prefs.getInt("FULL_SCREEN_HEIGHT", 0)
                || height == service.prefs.getInt("FULL_SCREEN_WIDTH", 0)) {
            service.statusBarView.setVisibility(View.GONE);
        } else {
            service.statusBarView.setVisibility(View.VISIBLE);
        }
    }
}
