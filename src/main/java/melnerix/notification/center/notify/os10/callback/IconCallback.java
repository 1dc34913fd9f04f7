/*
 * Delivers a loaded icon drawable together with its package name.
 */
package melnerix.notification.center.notify.os10.callback;

import android.graphics.drawable.Drawable;

public interface IconCallback {
    void onIconLoaded(String packageName, Drawable icon);
}
