package melnerix.notification.center.notify.ui;

/**
 * Placeholder class.
 */
public final class Placeholder {
}
