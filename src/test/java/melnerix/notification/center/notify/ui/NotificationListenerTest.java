package melnerix.notification.center.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.service.StatusBarNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {

    @Test
    public void connectingGrantsAccessAndStartsTheBar() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences save = app.getSharedPreferences("SAVE", 0);
        SharedPreferences control = app.getSharedPreferences("iControl", 0);
        ServiceController<NotificationServiceStatusBar> listener =
                Robolectric.buildService(NotificationServiceStatusBar.class).create();

        listener.get().onListenerConnected();
        assertTrue(save.getBoolean("ACCESS", false));
        assertTrue(control.getBoolean("ENABLE_melneRix", false));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatusBarNotificationService.class.getName(), started.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ln_formatTime).performClick();
        assertEquals(ActivitySetTime.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        listener.get().onListenerDisconnected();
        assertFalse(save.getBoolean("ACCESS", true));
        assertFalse(control.getBoolean("ENABLE_melneRix", true));
        home.findViewById(R.id.ln_formatTime).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.enable_melnerix), ShadowToast.getTextOfLatestToast());

        listener.get().onListenerConnected();
        listener.destroy();
        assertFalse(save.getBoolean("ACCESS", true));
    }
}
