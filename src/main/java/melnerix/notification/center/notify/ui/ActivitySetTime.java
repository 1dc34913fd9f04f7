/*
 * Screen for choosing the clock format. Three format views and a back view each get a listener
 * built with a reference to this activity. When a network is found at creation, a RandomLoadTask
 * is started. fetchLinks posts this app's package name to url, turns the reply's "data" array into
 * AppInfo entries other than this app, and passes the growing list to AppInfo.setApps. showLinks
 * inflates a grid into the link layout over a given list, and broadcastFormatChange sends a local
 * "setFormatTime" broadcast.
 */
package melnerix.notification.center.notify.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnerix.notification.inotify.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySetTime extends Activity {

	ArrayList pendingItems = new ArrayList();
	 ArrayList pickedIndices;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Intent statusBarIntent;
	TextView formatTimeText;
	private TextView backText;
	private Typeface typeface;
	 DisplayImageOptions displayOptions;
	/**
	 * Set to this activity in onCreate. Both showLinks and fetchLinks read it, so neither may run
	 * before onCreate has reached that line.
	 */
	private Context context;
	 ViewHolder linkHolder;
	 
	 GridView linkGrid;
	 @SuppressLint("NewApi")
	String response;
String packageName;
 String url = "http://";
 /**
  * Only grows: fetchLinks appends entries and never clears the list, so a second fetch adds the
  * same entries again after the first set.
  */
 ArrayList links = new ArrayList ();
	
	/**
	 * Makes the link container visible, then inflates the grid layout without a parent and adds it
	 * to the container. The inner grid gets a TimeItemAdapter and a LinkItemClickListener built
	 * over the same list. Each call adds one more inflated view to the container.
	 */
	final void showLinks(final ArrayList items)
	{
		
		if(0<=items.size())
		{
	
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.orange_link_layout);
			layout.setVisibility(View.VISIBLE);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(
					R.layout.orange_front_link_layout, null);
			layout.addView(view);
			GridView gridView = (GridView) view.findViewById(R.id.bottom_gridview);
			gridView.setAdapter(new TimeItemAdapter(this,
					context, R.layout.orange_front_listitem, items));
             gridView.setOnItemClickListener(new LinkItemClickListener(this, items));
             
			 
		}
	}	
	
	
	 /**
	  * Created when the activity is constructed, so it is bound to the main thread's looper and
	  * showLinks touches views on the UI thread. It shows pendingItems.
	  */
	 Handler handler = new TimeHandler(this);
	 
	 /**
	  * Opened in onCreate on the same "SAVE" file that HomeActivity uses, and null before that.
	  */
	 SharedPreferences prefs = null;
	 
	 /**
	  * Blocks on the network, so Android requires it to run off the main thread. It sends a single
	  * URL-encoded form field, packagename, in a POST to url. It reads the reply as text and
	  * expects an object whose "data" array holds AppName, PkgName and AppIcon strings in each
	  * entry.
	  */
	 final void fetchLinks()
		{
		 HttpClient httpclient = new DefaultHttpClient();
	  	   
	      
		 	   HttpPost httppost = new HttpPost(url);
	 
	 		try {
		              // Add your data
		              List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
		              nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

		              httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
		              try {
		  	            HttpResponse httpResponse = httpclient.execute(httppost);
		  	            // A failure in execute or in reading the body is swallowed. response then
		  	            // keeps whatever it held before this call.
		  	            response = EntityUtils.toString(httpResponse.getEntity());
		  	        } catch (Exception e) {
		  	            e.toString();
		  	        }
		              // no answer from the server, nothing to parse
		              if (response == null)
		            	  return;
		              Log.i("Response : ", response);
		              JSONObject responseJson  = new JSONObject(response);
					  // If "data" is missing, getJSONArray throws JSONException, and the empty
					  // catch below drops it. The same applies to a missing key inside the loop:
					  // the entries added before it remain in links.
					  JSONArray jArray	  = responseJson.getJSONArray("data"); 
						     	   
					  for (int i=0; i < jArray.length(); i++)
						{
						   	
						    JSONObject oneObject = jArray.getJSONObject(i);
						    String appName = oneObject.getString("AppName");
						    String pkgName = oneObject.getString("PkgName");
						    String iconPath = oneObject.getString("AppIcon");
						    
						    packageName = getApplicationContext().getPackageName().trim();
						    
						    // Leaves out the entry naming this app itself. For example, three
						    // entries with one of them carrying this package give two links.
						    if (!pkgName.equals(packageName))
			        		{
							    AppInfo	ai = new AppInfo();
							    ai.setAppName(appName);
							    ai.setTag(pkgName);
							    ai.setIconUrl(iconPath);
							    
							    links.add(ai);
							    
							    
							    // Passes the whole accumulated list to AppInfo after each added
							    // entry, not once at the end.
							    AppInfo.setApps(links);
			        		}
					    }

				  }
				  catch (JSONException ex) 
				  {
			        } 
			        catch (IOException e) 
			        {
			        }
			
	        
		}
	 
	 /**
	  * True only when an active network exists and reports connecting or connected, available and
	  * connected. The null test comes first, so the later calls are reached only after a non-null
	  * result.
	  */
	 public boolean isNetworkAvailable()
		{
			final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
			final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

			return
			(
					activeNetworkInfo != null &&
					activeNetworkInfo.isConnectedOrConnecting() &&
					connectivityManager.getActiveNetworkInfo().isAvailable() &&
					connectivityManager.getActiveNetworkInfo().isConnected()
			);
		}
		/**
		 * Views are looked up only after setContentView. context, the image loader and the display
		 * options are all set before the background task starts.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_select_format_time);
			prefs = getSharedPreferences("SAVE", Context.MODE_PRIVATE);
			typeface = Typeface.createFromAsset(getAssets(), "fonts/fontsan.otf");
			formatTimeText = (TextView) findViewById(R.id.tv_formatTime); 
			formatTimeText.setTypeface(typeface);
			statusBarIntent = new Intent(this,NotificationServiceStatusBar.class);
			backText = (TextView) findViewById(R.id.textBack); 
			backText.setTypeface(typeface);
            backText.setOnClickListener(new CloseTimeClickListener(this));
			
			
			findViewById(R.id.textClock_12).setOnClickListener(new Format12ClickListener(this));
			findViewById(R.id.textClock_12a).setOnClickListener(new Format12aClickListener(this));
			findViewById(R.id.textClock_24).setOnClickListener(new Format24ClickListener(this));
			
			
			context = this;
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			// Uses the same placeholder while loading, for an empty URI and on failure. Images are
			// cached in memory and on disk, and decoded as RGB_565, which is two bytes per pixel
			// with no alpha.
			displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.exit_sample_loading).showImageForEmptyUri(R.drawable.exit_sample_loading).showImageOnFail(R.drawable.exit_sample_loading).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(
					Bitmap.Config.RGB_565).build();
			final boolean connectionFound= isNetworkAvailable();
		 	   
			// Without a connection no task starts, and, unlike ExitActivity, no message is shown.
			if (connectionFound)
			{
				new RandomLoadTask(this).execute();
			}
		}
		
			 /**
			  * The broadcast reaches only receivers in this process that are registered for
			  * "setFormatTime". Its extra is fixed text, not the chosen format.
			  */
			 final void broadcastFormatChange() {  
			      
			        Intent intent = new Intent("setFormatTime");
			      
			        intent.putExtra("message", "This is my message!");
			        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}
}
