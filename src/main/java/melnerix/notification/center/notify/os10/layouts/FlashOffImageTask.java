/*
 * Sets the owning layout's flash icon to the off image, reaching that layout through the
 * FlashOffTask that created this task.
 */
package melnerix.notification.center.notify.os10.layouts;

import com.melnerix.notification.inotify.R;

class FlashOffImageTask implements Runnable
{
	final FlashOffTask task;

	FlashOffImageTask(FlashOffTask flashOffTask)
	{
		task = flashOffTask;
	}
	
	@Override
	public void run()
	{	
		task.owner.flashIcon.setImageResource(R.drawable.orange_flash_off);
	}
}
