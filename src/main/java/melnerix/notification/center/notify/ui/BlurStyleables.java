/*
 * One constant array ties attribute ids to fixed index positions.
 */
package melnerix.notification.center.notify.ui;

import com.melnerix.notification.inotify.R;

/**
 * BlurBackground's attributes, read by index: 0 blurRadius, 1 downsampleFactor, 2 overlayColor.
 */
public final class BlurStyleables {
    /**
     * A styled value's index is its position here, so reordering shifts every reader's index.
     */
    public static final int[] PxBlurringView = { R.attr.blurRadius, R.attr.downsampleFactor, R.attr.overlayColor };
}
