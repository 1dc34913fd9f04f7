/*
 * Runnable that starts HomeActivity and finishes the splash screen only while splash.launchPending
 * is set. The flag is cleared before starting, so a second run, such as a repeated post, does
 * nothing.
 */
package melnerix.notification.center.notify.ui;

import android.content.Intent;

/**
 * Opens the home screen once and closes the splash screen.
 */
class SplashLauncher implements Runnable {
    final Splash splash;

    SplashLauncher(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        if (splash.launchPending) {
            Intent i = new Intent(splash, HomeActivity.class);
            splash.launchPending = false;
            splash.startActivity(i);
            splash.finish();
        }
    }
}
