/*
 * Loads the activity's links off the main thread and copies them into activity.items in random
 * order, recording the chosen indices in pickedIndices. It then posts message 0 to the activity's
 * handler so the list is shown on that handler's thread; any exception posts 99 instead. The pre-
 * and post-execute hooks only call their superclass.
 */
package melnerix.notification.center.notify.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Random;

class ShuffleAppsTask extends AsyncTask<Void, Void, Void> {
    final ExitActivity activity;
    ShuffleAppsTask(ExitActivity activity) {
        super();
        this.activity = activity;
    }
    protected Void runInBackground(Void... params) {
        try {
            // load the links, then pick them in random order
            activity.fetchLinks();
            if (activity.links.size() > 0) {
                Random generator = new Random();
                activity.items = new ArrayList<AppInfo>(activity.links.size());
                activity.pickedIndices = new ArrayList<Integer>(activity.links.size());
                // Rejection sampling: random indices are drawn and only unseen ones are kept, so x
                // counts distinct picks and the loop ends after exactly links.size() items,
                // forming a permutation. For example, with 3 links the draws 2, 2, 0, 1 give items
                // [links[2], links[0], links[1]]. The expected number of draws grows like n·ln n.
                for (int x = 0; x < activity.links.size(); ) {
                    int index = generator.nextInt(activity.links.size());
                    if (activity.pickedIndices.contains(index)) {
                        if (!activity.pickedIndices.contains(index)) {
                            activity.pickedIndices.add(index);
                        }
                    } else {
                        activity.pickedIndices.add(index);
                        AppInfo link = (AppInfo) activity.links.get(index);
                        activity.items.add(link);
                        x++;
                    }
                }
            }
            // This is sent even when links is empty, in which case ExitHandler shows nothing.
            activity.handler.sendMessage(activity.handler.obtainMessage(0));

        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(99));
        }
        return null;
    }

    protected void handleResult(Void output) {
        super.onPostExecute(output);
    }
    @Override
    protected void onPostExecute(Void output) {
        handleResult(output);
    }
    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
