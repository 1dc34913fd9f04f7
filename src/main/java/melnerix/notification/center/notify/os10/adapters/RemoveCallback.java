/*
 * Receives the grid position that a row listener asks to remove.
 */
package melnerix.notification.center.notify.os10.adapters;

public interface RemoveCallback {
    void onRemoved(int position);
}
