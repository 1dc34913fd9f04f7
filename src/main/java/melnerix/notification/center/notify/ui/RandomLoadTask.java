package melnerix.notification.center.notify.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Random;

class RandomLoadTask extends AsyncTask
{
	final ActivitySetTime activity;

	RandomLoadTask(ActivitySetTime activity1)
	{
		super();
		activity = activity1;
	}

	/**
	 * Loads info for 3 random items to be displayed in the pending items list.
	 */
	protected Void loadRandomItems(Void avoid[])
	{
		try
		{
			activity.fetchLinks();
			
			if (activity.links.size() > 0)
			{
				
				Random rand = new Random();
				activity.pendingItems = new ArrayList(3);
				activity.linkItems = new ArrayList(3);
				
				// distinct picks cannot exceed the number of available links
				int count = Math.min(3, activity.links.size());
				int limit = 0;
				// Draws indices until count distinct ones are found; repeats are skipped without
				// counting, so few links can mean many retries.
				while (limit < count) 
				{
					int id = rand.nextInt(activity.links.size());
					if (activity.linkItems.contains(Integer.valueOf(id)))
						continue;
					activity.linkItems.add(Integer.valueOf(id));
					AppInfo appInfo = (AppInfo) activity.links.get(id);
					activity.pendingItems.add(appInfo);
					limit++;
				}
				
			}
			
			// Message 0 is sent even when links is empty; pendingItems then keeps its previous
			// value.
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}
		catch (Exception e)
		{
			// Any exception while fetching or picking sends 0x63 instead of 0.
			activity.handler.sendMessage(activity.handler.obtainMessage(0x63));
		}
		return null;
	}

     /**
	 * For do something on load completed.
	 * @param void1
	 */
	protected void handleResult(Void void1)
	{
		super.onPostExecute(void1);
	}

	protected Object doInBackground(Object aobj[])
	{
		return loadRandomItems(null);
	}

	protected void onPostExecute(Object obj)
	{
		handleResult((Void)obj);
	}
	
	protected void onPreExecute()
	{
		
		
		super.onPreExecute();
	}
}
