/*
 * Sets the owning layout's flash icon to the on image, reaching that layout through the
 * FlashOnTask that created this task.
 */
package melnerix.notification.center.notify.os10.layouts;

import com.melnerix.notification.inotify.R;

class FlashOnImageTask implements Runnable
{
	final FlashOnTask task;

	FlashOnImageTask(FlashOnTask flashOnTask)
	{
		task = flashOnTask;
	}
	
	@Override
	public void run()
	{	
		task.owner.flashIcon.setImageResource(R.drawable.orange_flash_on);
	}
}
