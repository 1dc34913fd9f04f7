/*
 * Declares an empty final class with no fields or methods.
 */
package melnerix.notification.center.notify.ui;

public final class UnusedHelper
{
}
