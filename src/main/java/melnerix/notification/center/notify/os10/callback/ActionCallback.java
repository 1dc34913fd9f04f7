/*
 * Reports an action on a notification as a dismiss flag and an id string.
 */
package melnerix.notification.center.notify.os10.callback;

public interface ActionCallback {
    void onAction(boolean isDismiss, String id);
}
