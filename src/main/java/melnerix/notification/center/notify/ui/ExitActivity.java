/*
 * Full-screen screen reached from HomeActivity's back handler. The yes button gets an
 * ExitButtonListener, and back only finishes this activity. When a network is found, a
 * ShuffleAppsTask is started; otherwise a non-cancelable alert asks for a connection. fetchLinks
 * posts the package name to url, turns the "data" array into AppInfo entries other than this app,
 * and passes the growing list to AppInfo.setSelectedApps. showLinks puts a list into the ListView
 * through an AppListAdapter and a LinkItemClickListener.
 */
package melnerix.notification.center.notify.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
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

@SuppressLint("NewApi")
public class ExitActivity extends Activity {

	ArrayList pickedIndices;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ListView listView;
	Context context;
	DisplayImageOptions displayOptions;
	 AppViewHolder holder;
	TextView textView;
	Button yesButton;
	String packageName;
	String jsonResponse;
	/**
	 * fetchLinks does nothing at all while this is empty.
	 */
	String url = "http://";
	/**
	 * Only grows: each fetch appends entries to it and nothing clears it.
	 */
	ArrayList links = new ArrayList();
	
	
	/**
	 * Sets a new adapter on each call, so the view shows only the latest list. The click listener
	 * is built over the same list as the adapter.
	 */
	void 	showLinks(ArrayList items) 
	{
		if(0<=items.size())
		{
			listView=(ListView)findViewById(R.id.listView_exit);
			AppListAdapter itemAdapter=new AppListAdapter(this,this,R.layout.exit_listview_listitem,items);
			listView.setAdapter(itemAdapter);
			
			
			listView.setOnItemClickListener(new LinkItemClickListener(this, items));
		} 
	} 

	 ArrayList items=new ArrayList();
	/**
	 * Built on the main thread together with the activity, so the messages it handles run on the
	 * UI thread.
	 */
	Handler handler = new ExitHandler(this);
	 
	 /**
	  * Blocking network call that returns at once when url is empty. Otherwise it posts
	  * packagename as a form field and parses the "data" array of the reply.
	  */
	 final void fetchLinks()
		{
			
		 if(!url.equals(""))
	      {
			 HttpClient httpclient = new DefaultHttpClient();
		  	   
		      // Permits every operation, network included, on the thread that runs this. A
		      // StrictMode network check therefore does not stop the request, even on the main
		      // thread.
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);

		 	   HttpPost httppost = new HttpPost(url);
		 	   
		 		try {
			              // Add your data
			              List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			              nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

			              httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
			              try {
			  	            HttpResponse response = httpclient.execute(httppost);
			  	            // A failure here is swallowed. jsonResponse then keeps its previous
			  	            // value, which is null on first use, so the null test below ends the
			  	            // call.
			  	            jsonResponse = EntityUtils.toString(response.getEntity());
			  	        } catch (Exception e) {
			  	            e.toString();
			  	        }  
			              // no answer from the server, nothing to parse
			              if (jsonResponse == null)
			            	  return;
			              JSONObject responseJson  = new JSONObject(jsonResponse);
						  JSONArray jArray	  = responseJson.getJSONArray("data"); 
							     	   
						  for (int i=0; i < jArray.length(); i++)
							{
							   	
							    JSONObject oneObject = jArray.getJSONObject(i);
							    String appName = oneObject.getString("AppName");
							    String pkgName = oneObject.getString("PkgName");
							    String iconPath = oneObject.getString("AppIcon");  
							    packageName = getApplicationContext().getPackageName().trim();
							    
							    
							   // Skips this app's own package. For example, two entries with one
							   // of them naming this app give a single link.
							   if (!pkgName.equals(packageName))
			        		    {
								        AppInfo	ai = new AppInfo();
								        ai.setAppName(appName);
								        ai.setTag(pkgName);
								        ai.setIconUrl(iconPath);
								    
								        links.add(ai);
							    
							    
								        // Hands the whole accumulated list to AppInfo after every
								        // added entry.
								        AppInfo.setSelectedApps(links);
			        		    }
						    }

					  }
					  catch (JSONException ex) 
					  {
				        	// Parsing errors are dropped here, and the entries added before the
				        	// bad one stay in links.
				        	ex.toString();
				        } 
				        catch (IOException e) 
				        {
				            e.toString();
				        }
			}
	        
		}
	 
	 
	 /**
	  * Not cancelable, so the OK button is the only way to close the dialog. It has to be called
	  * on the UI thread, as onCreate does.
	  */
	 public void showAlert(String message) {
	        final AlertDialog alertDialog = new AlertDialog.Builder(ExitActivity.this).create();
	        alertDialog.setTitle("Alert !");
	        alertDialog.setMessage(message);
	        alertDialog.setCancelable(false);
	        alertDialog.setButton("OK", new android.content.DialogInterface.OnClickListener() 
	        {
	            public void onClick(DialogInterface dialog, int which) 
	            {
	                 alertDialog.dismiss();
		        }
	        });
	 
	        alertDialog.show();
	    }
	 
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
	  * Finishes only this activity. When HomeActivity opens this screen it finishes itself, so
	  * back here leaves neither screen behind.
	  */
	 @Override
	 public void onBackPressed() 
	 {
		 finish();
	 }
	  
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature must come before setContentView, or Android throws.
			requestWindowFeature(  Window.FEATURE_NO_TITLE);  
			getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
			setContentView(R.layout.exit_link_layout);
			context = this;
			
			
			yesButton = (Button)findViewById(R.id.yes);
			yesButton.setOnClickListener(new ExitButtonListener(this));
			
			
			
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.exit_sample_loading).showImageForEmptyUri(R.drawable.exit_sample_loading).showImageOnFail(R.drawable.exit_sample_loading).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(
					Bitmap.Config.RGB_565).build();
			
			// The same four-part connectivity test as in ActivitySetTime decides between starting
			// the task and showing the alert.
			final boolean connectionFound= isNetworkAvailable();
		 	   
			if (connectionFound)
			{
		 		new ShuffleAppsTask(this).execute();
			}
			else 
			 {
		 		   showAlert("Please Connect Internet !!!!");
			 }
		}

	
}
