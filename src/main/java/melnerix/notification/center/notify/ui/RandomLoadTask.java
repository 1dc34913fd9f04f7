/*
 * Runs in the background to pick up to three distinct random AppInfo entries from the activity's
 * links after fetchLinks fills them. It writes them to pendingItems and their indices to
 * pickedIndices. Success sends message 0 to the activity's handler, and any exception sends 0x63
 * instead.
 */
package melnerix.notification.center.notify.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Random;

class RandomLoadTask extends AsyncTask
{
	final ActivitySetTime activity;

	RandomLoadTask(ActivitySetTime activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Loads info for 3 random items to be displayed in the pending items list.
	 */
	protected Void loadRandomItems(Void params[])
	{
		try
		{
			activity.fetchLinks();
			
			// With no links, pendingItems and pickedIndices keep their earlier values, yet message
			// 0 is still sent.
			if (activity.links.size() > 0)
			{
				
				Random rand = new Random();
				activity.pendingItems = new ArrayList(3);
				activity.pickedIndices = new ArrayList(3);
				
				// distinct picks cannot exceed the number of available links
				int count = Math.min(3, activity.links.size());
				int picked = 0;
				while (picked < count) 
				{
					// A repeated index retries without counting. The loop ends because count never
					// exceeds the number of links; with 3 links, all three must eventually be
					// drawn.
					int index = rand.nextInt(activity.links.size());
					if (activity.pickedIndices.contains(Integer.valueOf(index)))
						continue;
					activity.pickedIndices.add(Integer.valueOf(index));
					AppInfo appInfo = (AppInfo) activity.links.get(index);
					activity.pendingItems.add(appInfo);
					picked++;
				}
				
			}
			
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}
		catch (Exception e)
		{
			activity.handler.sendMessage(activity.handler.obtainMessage(0x63));
		}
		return null;
	}

     /**
	 * For do something on load completed.
	 * @param result
	 */
	protected void handleResult(Void result)
	{
		super.onPostExecute(result);
	}

	/**
	 * The raw AsyncTask type takes Object arguments, so params are ignored and the call goes to
	 * the Void-typed worker method.
	 */
	protected Object doInBackground(Object params[])
	{
		return loadRandomItems(null);
	}

	protected void onPostExecute(Object result)
	{
		handleResult((Void)result);
	}
	
	protected void onPreExecute()
	{
		
		
		super.onPreExecute();
	}
}
