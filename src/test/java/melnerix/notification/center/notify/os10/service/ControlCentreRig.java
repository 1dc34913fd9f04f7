/*
 * Helpers for SmartControlService tests. start builds and creates the service and drains the main
 * looper. windows returns every view added through the window manager's Robolectric shadow, in the
 * order added. page searches those windows depth-first for the first view of a given class, and
 * closePanelSent hands the "closePanel" listening to SettingsTestKit.listen.
 */
package melnerix.notification.center.notify.os10.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import melnerix.notification.center.notify.ui.SettingsTestKit;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Starts the control centre and reaches its windows and pages. */
public final class ControlCentreRig {

    public static SmartControlService start() {
        SmartControlService service = Robolectric.buildService(SmartControlService.class).create().get();
        idle();
        return service;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Collects the "closePanel" local broadcasts sent from now on. */
    public static List<Intent> closePanelSent(Context context) {
        return SettingsTestKit.listen(context, "closePanel");
    }

    public static List<View> windows(Context context) {
        // The list also holds windows added before the service, such as an activity's, so callers
        // that started other windows must take a count first and offset by it.
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Windows are searched in add order, so if two windows hold the type, the earlier one wins;
     * with no match the result is null.
     */
    public static <T extends View> T page(Context context, Class<T> type) {
        for (View window : windows(context)) {
            T found = find(window, type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Pre-order, depth-first: the view itself is checked first, then each child in index order,
     * and the first match ends the search.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
