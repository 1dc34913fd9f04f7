/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package melnerix.notification.center.notify.ui;

public class EmptyPlaceholder
{
}
