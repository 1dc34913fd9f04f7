/*
 * Snapshots the notification listener's active notifications into NotificationModel objects on a
 * background thread, then broadcasts them from the main thread. doInBackground builds a fresh list
 * in the service's notifications field, copying each notification's intent, post time, tag,
 * package or key, dismissibility, text or content view, title and an icon image. onPostExecute
 * then sends whatever list that service field holds inside an intent limited to the app's own
 * package. Collection always runs first and the broadcast second, because the AsyncTask entry
 * points only delegate.
 */
package melnerix.notification.center.notify.ui;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.models.NotificationModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Collects the active notifications and broadcasts them.
 */
class CollectNotificationsTask extends AsyncTask<Void, Void, Void> {
    final NotificationServiceStatusBar service;
    CollectNotificationsTask(NotificationServiceStatusBar service) {
        super();
        this.service =service;
    }

    protected Void collectNotifications(Void... params) {
        // Each run starts a new list, so earlier snapshots are not mixed in. Entries are inserted
        // at index 0, so the last notification returned ends up first.
        service.notifications = new ArrayList<NotificationModel>();
        // Get the info from the currently active notifications
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            final NotificationModel n = new NotificationModel();
            n.setContentIntent(sbn.getNotification().contentIntent);
            n.setTimestamp(sbn.getPostTime());
            n.setTag(sbn.getTag());
            n.setPackageName(sbn.getPackageName());
            // Before Lollipop the numeric notification id is stored in the priority field. From
            // Lollipop on, the notification key replaces the package name set just above. These
            // match the two cancel forms CommandReceiver uses: package plus integer id, or key
            // alone.
            if (android.os.Build.VERSION.SDK_INT <
                    android.os.Build.VERSION_CODES.LOLLIPOP) {
                n.setPriority(sbn.getId());
            } else {
                n.setPackageName(sbn.getKey());
            }
            n.setDismissible(sbn.isClearable());
            // Missing or unreadable extras only leave the subtitle, content view or title unset;
            // the exception is printed and the notification is still collected.
            try {
                if (sbn.getNotification() != null && sbn.getNotification().extras != null) {
                    if (sbn.getNotification().extras.get(Notification.EXTRA_TEXT) != null)
                        n.setSubtitle(sbn.getNotification().extras.get(Notification.EXTRA_TEXT).toString());
                    else {
                        RemoteViews views = sbn.getNotification().contentView;
                        if (views != null)
                            n.setContentView(views); // use the content view when there is no text extra
                    }
                    if (sbn.getNotification().extras.get(Notification.EXTRA_TITLE) != null)
                        n.setTitle(sbn.getNotification().extras.get(Notification.EXTRA_TITLE).toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Load the small icon from the posting app's resources
            Context packageContext = null;
            try {
                // If the package lookup fails, packageContext stays null, and the getDrawable call
                // below then throws a NullPointerException.
                packageContext = service.getApplicationContext().createPackageContext(sbn.getPackageName(), 0);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Drawable smallIcon = null;
            try {
                // Any RuntimeException here, including a missing resource id or that null context,
                // swaps in fallbackIcon applied to the bundled icon128 drawable.
                smallIcon = packageContext.getResources().getDrawable(sbn.getNotification().icon);
            } catch (RuntimeException r) {
                // Fall back to the bundled app icon
                smallIcon = NotificationServiceStatusBar.fallbackIcon(service, service.context.getResources()
                        .getDrawable(R.drawable.icon128));
                r.printStackTrace();
            }
            // Prefer the large icon; otherwise render the small icon to a bitmap
            if (sbn.getNotification().largeIcon != null) {
                Bitmap largebitmap = sbn.getNotification().largeIcon;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 5 keeps the byte array small for the broadcast, at the cost of
                // heavy artifacts and no transparency.
                largebitmap.compress(Bitmap.CompressFormat.JPEG, 5, stream);
                n.setIconData(stream.toByteArray());
            } else {
                try {
                    Bitmap bmp = null;
                    {
                        bmp = null;
                        if (smallIcon instanceof BitmapDrawable) {
                            bmp = ((BitmapDrawable) smallIcon).getBitmap();

                        } else {
                            // Non-bitmap drawables are rasterized at their intrinsic size. A
                            // drawable reporting no intrinsic size (-1) makes createBitmap throw,
                            // which leaves iconData unset.
                            bmp = Bitmap.createBitmap(smallIcon.getIntrinsicWidth(), smallIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bmp);
                            smallIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            smallIcon.draw(canvas);
                        }
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // For PNG, Bitmap.compress ignores the quality argument, so the 5 has no
                    // effect here; the output is lossless and keeps transparency.
                    bmp.compress(Bitmap.CompressFormat.PNG, 5, stream);
                    n.setIconData(stream.toByteArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            service.notifications.add(0, n);
        }
        return null;
    }

    /**
     * Runs on the main thread. The list travels under the extra key seriinoty as a parcelable
     * list, and setPackage restricts delivery to receivers in this app.
     */
    protected void broadcastResult(Void param) {
        super.onPostExecute(param);
        // Broadcast the collected notifications
        Intent i = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        i.setPackage(service.getPackageName());
        i.putParcelableArrayListExtra("seriinoty", service.notifications);
        service.sendBroadcast(i);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return collectNotifications(params);
    }

    @Override
    protected void onPostExecute(Void param) {
        broadcastResult(param);
    }

}
