/*
 * Builds a two-page pager for the notification panel. Page 0 shows the date and calendar events:
 * it binds its views into fields, applies the bundled font, attaches the item and empty-state
 * click listeners, fills in today's date and starts a LoadNotificationsTask with this adapter.
 * Page 1 is the notification grid, backed by a NotificationGridAdapter over the shared
 * notifications list, with an empty-state message and a clear-all text. Fields stay
 * package-visible because the listener classes built here receive this adapter; the event
 * listeners use its context and sendCloseBroadcast.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.ui.NotificationServiceStatusBar;
import melnerix.notification.center.notify.os10.callback.ActionCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint({"NewApi"})
public class NotePagerAdapter extends PagerAdapter {
    Context context;
    GridView gridView;
    View placeholderView;
    ArrayList notifications;
    List tomorrowEvents;
    ListView todayList;
    List todayEvents;
    ListView tomorrowList;
    private Intent statusBarIntent;
    ActionCallback callback;
    NotificationGridAdapter notificationAdapter;
    EventListAdapter todayAdapter;
    EventListAdapter tomorrowAdapter;
    LinearLayout tomorrowLayout;
    TextView dayView;
    TextView dayOfWeekView;
    LinearLayout todayLayout;
    private SharedPreferences preferences;
    private TextView noEventTodayView;
    private TextView noEventTomorrowView;

    public NotePagerAdapter(Context context, ArrayList notifications, ActionCallback callback) {
        this.notifications = notifications;
        this.context = context;
        this.callback = callback;
    }

    // Rebuilds today's date as "day/month/year" from Calendar, adding one to the month because
    // Calendar months start at 0, then parses it back with dd/MM/yyyy. Single-digit parts still
    // parse because SimpleDateFormat ignores the letter count for a lone number field.
    // dayOfWeekView gets the full weekday plus a comma, and dayView gets the short month, a space
    // and the two-digit day, so day 5 shows as "05". Both views must be bound first, and a parse
    // failure leaves them unchanged.
    private void showDate() {
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        int dayInt = c.get(Calendar.DAY_OF_MONTH);
        int monthInt = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        String strDate = new StringBuilder(String.valueOf(dayInt)).append("/").append(monthInt).append("/").append(year).toString();
        try {
            Date d = new SimpleDateFormat("dd/MM/yyyy").parse(strDate);
            this.dayOfWeekView.setText(new StringBuilder(String.valueOf(DateFormat.format("EEEE", d))).append(",").toString());
            CharSequence dd = DateFormat.format("dd", d);
            this.dayView.setText(new StringBuilder(String.valueOf(DateFormat.format("MMM", d))).append(" ").append(dd).toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // Posts the same in-process "closeNotification" broadcast that the grid and app adapters send.
    final void sendCloseBroadcast() {
        Intent intent = new Intent("closeNotification");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    public int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    // Only removes the view; no per-page teardown runs here.
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }

    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    // Fixed at two, so instantiateItem is asked only for positions 0 and 1; any other position
    // would return null from it.
    public int getCount() {
        return 2;
    }

    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = null;
        View view = null;
        // Each build of page 0 reassigns the page-0 view fields, so they always point at the most
        // recent layout.
        if (position == 0) {
            layout = inflater.inflate(R.layout.fragment_note, null);
            this.dayOfWeekView = (TextView) layout.findViewById(R.id.tv_dayofweek);
            this.dayView = (TextView) layout.findViewById(R.id.tv_day);
            this.todayList = (ListView) layout.findViewById(R.id.lv_event_today);
            this.tomorrowList = (ListView) layout.findViewById(R.id.lv_event_tomorrow);
            TextView alarmCalendarTextView = (TextView) layout.findViewById(R.id.text_calendar);
            this.todayLayout = (LinearLayout) layout.findViewById(R.id.lnl_today);
            this.tomorrowLayout = (LinearLayout) layout.findViewById(R.id.lnl_tomorrow);
            this.noEventTodayView = (TextView) layout.findViewById(R.id.tv_noEvent);
            this.noEventTomorrowView = (TextView) layout.findViewById(R.id.tv_noEventTomorrow);
            this.preferences = this.context.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            Typeface font = Typeface.createFromAsset(this.context.getAssets(), "fonts/fontsan.otf");
            alarmCalendarTextView.setTypeface(font);
            this.dayOfWeekView.setTypeface(font);
            this.dayView.setTypeface(font);
            this.noEventTodayView.setTypeface(font);
            this.noEventTomorrowView.setTypeface(font);
            // Fresh, empty event lists are created every time page 0 is built.
            this.todayEvents = new ArrayList();
            this.tomorrowEvents = new ArrayList();
            this.statusBarIntent = new Intent(this.context, NotificationServiceStatusBar.class);
            LinearLayout frmBigContentView = (LinearLayout) layout.findViewById(R.id.frm_bigContentView);
            this.todayList.setOnItemClickListener(new TodayEventClickListener(this));
            // showDate writes into dayOfWeekView and dayView, so it must run after both are bound
            // above.
            showDate();

            noEventTodayView.setOnClickListener(new NoEventTodayClickListener(this));
            noEventTomorrowView.setOnClickListener(new NoEventTomorrowClickListener(this));
            tomorrowList.setOnItemClickListener(new TomorrowEventClickListener(this));
            layout.findViewById(R.id.btn_calendar).setOnClickListener(new CalendarButtonClickListener(this));
            // The task receives this adapter after every page-0 field and listener has been set.
            new LoadNotificationsTask(this).execute(new Void[0]);
            view = layout;
            // Both pages are inserted at child index 0 of the container, and the returned view is
            // what isViewFromObject later matches.
            container.addView(layout, 0);
        } else if (position == 1) {
            View layoutNotiInfo = inflater.inflate(R.layout.fragment_noti, null);
            this.gridView = (GridView) layoutNotiInfo.findViewById(R.id.gridView);
            TextView tvNullNoti = (TextView) layoutNotiInfo.findViewById(R.id.tv_nullnoti);
            TextView tvCancel = (TextView) layoutNotiInfo.findViewById(R.id.tv_cancel);
            Typeface font = Typeface.createFromAsset(this.context.getAssets(), "fonts/fontsan.otf");
            tvNullNoti.setTypeface(font);
            tvCancel.setTypeface(font);

            // A null list only logs a line; the grid gets no adapter and both text views keep
            // their layout state.
            if (this.notifications != null) {
                // An empty list hides the grid and the clear-all text and shows the
                // no-notifications message; a non-empty list does the reverse.
                if (this.notifications.size() == 0) {
                    this.gridView.setVisibility(View.GONE);
                    tvNullNoti.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvNullNoti.setText(context.getResources().getString(R.string.no_noti));
                } else {
                    this.gridView.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvNullNoti.setVisibility(View.GONE);
                }

                // The removal callback and the clear-all listener each receive this adapter
                // together with the clear-all view and the empty-message view.
                notificationAdapter = new NotificationGridAdapter(this.context, this.notifications, new RemoveItemListener(this, tvCancel, tvNullNoti));
                tvCancel.setOnClickListener(new ClearAllClickListener(this, tvCancel, tvNullNoti));
                this.gridView.setAdapter(notificationAdapter);
                // The grid itself is made non-focusable and unselected, while taps are handled by
                // the listeners each row sets on its own views.
                this.gridView.setFocusableInTouchMode(false);
                this.gridView.setFocusable(false);
                this.gridView.setSelected(false);
            } else {
                Log.d("Notification", "null cmnr");
            }


            container.addView(layoutNotiInfo, 0);

            view = layoutNotiInfo;

        }
        return view;
    }
}
