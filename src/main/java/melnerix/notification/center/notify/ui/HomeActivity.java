/*
 * Main settings screen. onResume loads the saved switches from the "SAVE" preferences, paints the
 * signal, battery and control images, starts SmartControlService when control is on, binds the row
 * clicks and stores the screen size. onClick routes each row, and most rows require the "ACCESS"
 * flag, showing a toast without it. The signal and battery rows flip their flag, save it and send
 * a local "custom-event-name" broadcast. The control row starts or stops SmartControlService
 * together with its flag, and share and rate open the store link. Back opens ExitActivity and
 * finishes this screen.
 */
package melnerix.notification.center.notify.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.dialog.UserNameDialog;
import melnerix.notification.center.notify.os10.service.SmartControlService;

import very.important.B;

public class HomeActivity extends Activity implements View.OnClickListener {

	private RelativeLayout ln_enable;
	private RelativeLayout ln_battery;
	private RelativeLayout ln_signal;
	private RelativeLayout ln_mobiname;
	private RelativeLayout ln_formatTime;
	private RelativeLayout rlt_control;
	private RelativeLayout ln_statusbarColor;
	private RelativeLayout share_lay;
	private RelativeLayout rate_lay;
	
	/**
	 * Defaults match the preference defaults. onResume overwrites both from storage before any
	 * toggle runs.
	 */
	private boolean signalOn =true;
	private boolean batteryOn=true;
	/**
	 * Refreshed in onResume and in most click branches. The status bar colour and text colour
	 * branches read it without refreshing, so they use the value loaded last.
	 */
	private boolean accessEnabled;

	/**
	 * Assigned in onResume before the listeners are bound there, so every click handler finds it
	 * set.
	 */
	private SharedPreferences prefs;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        onAds();
        initEmpty();
        getString(R.string.ApplicationID);
         
		

    }
	
    protected void initHook() {
       
        
        
        
    }


    public void onAds()
	 {
 	  B.a(this,1);
 	}
	
    /**
     * Runs on every resume. setOnClickListener replaces the previous listener rather than adding
     * one, so each click still fires once.
     */
    private void bindViews() {

        ln_enable           = (RelativeLayout) findViewById(R.id.ln_enable);
        ln_battery          = (RelativeLayout) findViewById(R.id.ln_battery);
        ln_signal           = (RelativeLayout) findViewById(R.id.ln_signal);
        ln_mobiname         = (RelativeLayout) findViewById(R.id.ln_mobiname);
        ln_formatTime      = (RelativeLayout) findViewById(R.id.ln_formatTime);
        rlt_control         = (RelativeLayout) findViewById(R.id.rlt_control);
        ln_statusbarColor  = (RelativeLayout) findViewById(R.id.ln_statusbarColor);
        share_lay  = (RelativeLayout) findViewById(R.id.share_lay);
        rate_lay  = (RelativeLayout) findViewById(R.id.rate_lay);

        ln_enable.setOnClickListener(this);
        ln_signal.setOnClickListener(this);
        ln_mobiname.setOnClickListener(this);
        ln_battery.setOnClickListener(this);
        ln_formatTime.setOnClickListener(this);
        rlt_control.setOnClickListener(this);
        share_lay.setOnClickListener(this);
        rate_lay.setOnClickListener(this);
        ln_statusbarColor.setOnClickListener(this);
        

        findViewById(R.id.ln_textColor).setOnClickListener(this);
    }

    private void initEmpty() {

        
    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Read again on every resume, so values stored under "SAVE" while this screen was hidden
        // show up when it returns.
        prefs = getSharedPreferences("SAVE", Context.MODE_PRIVATE);
               
        accessEnabled = prefs.getBoolean("ACCESS", false);
        signalOn = prefs.getBoolean("SIGNAL", true);
        batteryOn = prefs.getBoolean("BATTERY", true);

        if (signalOn) {
                findViewById(R.id.img_signal).setBackgroundResource(R.drawable.orange_switch_on);
        } else {
                findViewById(R.id.img_signal).setBackgroundResource(R.drawable.orange_switch_off);
        }

        if (batteryOn) {
                findViewById(R.id.img_batty).setBackgroundResource(R.drawable.orange_switch_on);
        } else {
                findViewById(R.id.img_batty).setBackgroundResource(R.drawable.orange_switch_off);
        }
       
        // When control is saved as on, the service is started on each resume. startService on a
        // service that is already running does not create a second instance.
        boolean CONTROL_NOW = prefs.getBoolean("CONTROL_NOW", false);
               if (CONTROL_NOW) {
                       findViewById(R.id.img_control).setBackgroundResource(R.drawable.orange_switch_on);
                       startService(new Intent(this,SmartControlService.class));	
                } else {
                       findViewById(R.id.img_control).setBackgroundResource(R.drawable.orange_switch_off);
                }

        

        // Listeners are bound only after prefs is assigned above, so no click handler can see a
        // null prefs.
        bindViews();
        saveScreenSize();
       
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;

        int id = v.getId();

        switch (id) {

                case R.id.ln_enable:
                        // Like share and rate, this row is not gated by ACCESS. It opens the
                        // system screen for notification listener access.
                        intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        startActivity(intent);
                        break;
                case R.id.ln_signal:
               
                        // Reads the flag from storage at click time instead of using the value
                        // loaded in onResume.
                        accessEnabled = prefs.getBoolean("ACCESS", false);
                       if (accessEnabled)
                               toggleSignal();
                        else
                                Toast.makeText(this, "" + getResources().getString(R.string.enable_melnerix), Toast.LENGTH_SHORT).show();
                        break;

                case R.id.ln_battery:
               
                        accessEnabled = prefs.getBoolean("ACCESS", false);
                        if (accessEnabled)
                                toggleBattery();
                        else
                                Toast.makeText(this, "" + getResources().getString(R.string.enable_melnerix), Toast.LENGTH_SHORT).show();
                        break;

                case R.id.ln_mobiname:
               
                        accessEnabled = prefs.getBoolean("ACCESS", false);
                       if (accessEnabled)
                                (new UserNameDialog(this)).show();
                        else
                                Toast.makeText(this, "" + getResources().getString(R.string.enable_melnerix), Toast.LENGTH_SHORT).show();
                        break;

                case R.id.ln_formatTime:
               
                        accessEnabled = prefs.getBoolean("ACCESS", false);
                       if (accessEnabled)
                                startActivity(new Intent(this, ActivitySetTime.class));
                        else
                                Toast.makeText(this, "" + getResources().getString(R.string.enable_melnerix), Toast.LENGTH_SHORT).show();
                        break;
                // Turning control off never needs ACCESS; turning it on does. For example, with
                // CONTROL_NOW true and ACCESS false, the image goes off, false is saved and the
                // service is stopped. With both false, only the toast is shown.
                case R.id.rlt_control:
                       accessEnabled = prefs.getBoolean("ACCESS", false);
                       boolean CONTROL_NOW  = prefs.getBoolean("CONTROL_NOW", false);
               
                       if(CONTROL_NOW)
                       {
                               findViewById(R.id.img_control).setBackgroundResource(R.drawable.orange_switch_off);
                               SharedPreferences.Editor editor=prefs.edit();
                               editor.putBoolean("CONTROL_NOW", false);
                               // commit writes synchronously, so the stored flag is already false
                               // before stopService runs.
                               editor.commit();
                               stopService(new Intent(HomeActivity.this,SmartControlService.class));
                       }
                else
                {
                        if (accessEnabled)
                       {
                               findViewById(R.id.img_control).setBackgroundResource(R.drawable.orange_switch_on);
                               SharedPreferences.Editor editor=prefs.edit();
                               editor.putBoolean("CONTROL_NOW", true);
                               editor.commit();
                               startService(new Intent(HomeActivity.this,SmartControlService.class));
                    
       
                        }
                        else
                                Toast.makeText(this, "" + getResources().getString(R.string.enable_melnerix), Toast.LENGTH_SHORT).show();
                                
                                
                }
                        break;
                case R.id.ln_statusbarColor:
               
                       // Uses accessEnabled as last loaded by onResume or by an earlier click
                       // branch, without reading storage again.
                       if (accessEnabled)
                           startActivity(new Intent(this, SetStatusbarColorActivity.class));
                        else
                                Toast.makeText(this, "" + getResources().getString(R.string.enable_melnerix), Toast.LENGTH_SHORT).show();
                        break;              
                case R.id.ln_textColor:
               
                       if (accessEnabled)
                           startActivity(new Intent(this, StatusbarColorActivity.class));
                        else
                                Toast.makeText(this, "" + getResources().getString(R.string.enable_melnerix), Toast.LENGTH_SHORT).show();
                        break;
                 case R.id.share_lay:
                         Intent share = new Intent(Intent.ACTION_SEND);
         share.setType("text/plain");

         // With this flag the chooser's target is cleared from this task when the task is reset
         // from the launcher.
         share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

         share.putExtra(Intent.EXTRA_SUBJECT, "Share App");
        // The store link is built from the installed package id, so it follows whatever package
        // this app is built as.
        share.putExtra(Intent.EXTRA_TEXT, "if you like this app then share link your friends:"+ "\n"+"http://play.google.com/store/apps/details?id="+this.getPackageName()); 

         startActivity(Intent.createChooser(share, "Share link!"));
                         break;
                 case R.id.rate_lay:
// The market: scheme needs an app that handles it. If none does, startActivity throws
// ActivityNotFoundException and the catch opens the same page as an http address.
final Uri uri = Uri.parse("market://details?id="+getApplicationContext().getPackageName());
final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

try {
         startActivity(rateAppIntent);
} catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
}
                         
                         break;

        }

    }

   

    /**
     * Flips the stored value rather than the field, so the screen, the field and storage end up in
     * agreement. For example, with SIGNAL stored true or absent (default true), the image goes off
     * and false is saved. Only then is the broadcast sent.
     */
    private void toggleSignal() {

        signalOn = prefs.getBoolean("SIGNAL", true);
               if (signalOn) {
                       findViewById(R.id.img_signal).setBackgroundResource(R.drawable.orange_switch_off);
                       signalOn = false;
               } else {
                       findViewById(R.id.img_signal).setBackgroundResource(R.drawable.orange_switch_on);
                       signalOn = true;
               }

               SharedPreferences.Editor editor=prefs.edit();
               editor.putBoolean("SIGNAL", signalOn);
               editor.commit();
               
               boolean accessEnabled = prefs.getBoolean("ACCESS", false);
              if (accessEnabled)
              sendAccessBroadcast();

    }

    /**
     * Same pattern as toggleSignal for the "BATTERY" key. With false stored, the image turns on
     * and true is committed before the broadcast.
     */
    private void toggleBattery() {

        batteryOn = prefs.getBoolean("BATTERY", true);

               if (batteryOn)
               {
                       findViewById(R.id.img_batty).setBackgroundResource(R.drawable.orange_switch_off);
                       batteryOn = false;
               }
               else
               {
                       findViewById(R.id.img_batty).setBackgroundResource(R.drawable.orange_switch_on);
                       batteryOn = true;
               }

               SharedPreferences.Editor editor=prefs.edit();
               editor.putBoolean("BATTERY", batteryOn);
               editor.commit();

               boolean accessEnabled = prefs.getBoolean("ACCESS", false);
               if (accessEnabled)
               sendAccessBroadcast();
        
    }

    /**
     * The same action is used for both signal and battery changes. Its extra carries no state; the
     * new values are only in the SIGNAL and BATTERY preferences, which are committed before this
     * is sent.
     */
    private void sendAccessBroadcast() {
        Intent intent = new Intent("custom-event-name");
       
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Stores the default display's height and width, in pixels, under FULL_SCREEN_HEIGHT and
     * FULL_SCREEN_WIDTH on every resume. The values follow the current orientation, so resuming
     * after a rotation swaps them.
     */
    private void saveScreenSize()
    {
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        SharedPreferences.Editor editor=prefs.edit();
        editor.putInt("FULL_SCREEN_HEIGHT", display.getHeight());
        editor.putInt("FULL_SCREEN_WIDTH", display.getWidth());
        editor.commit();

    }

      @Override
    public void onBackPressed() {

         startActivity(new Intent(this, ExitActivity.class));
         finish();

    }
}
