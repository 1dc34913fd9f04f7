/*
 * Keeps one custom permission name as a compile-time String constant.
 */
package melnerix.notification.center.notify.ui;

/**
 * Permission name constants.
 */
public final class PermissionConstants {
    public static final String permission = "melnerix.notification.center.notify.os10.permission.C2D_MESSAGE";
}
