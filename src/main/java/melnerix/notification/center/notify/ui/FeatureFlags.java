/*
 * Compile-time constant that is always true, so javac inlines it into every reader.
 */
package melnerix.notification.center.notify.ui;

public final class FeatureFlags {
    public static final boolean enabled = true;
}
