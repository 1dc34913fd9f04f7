package melnerix.notification.center.notify.os10.layouts;

/**
 * Runnable bound to the all-function layout. Its run wraps FlashOnImageTask.
 */
class FlashOnTask implements Runnable
{
	final Orange_AllFunctionNotyLayout owner;

	FlashOnTask(Orange_AllFunctionNotyLayout orange_AllFunctionNotyLayout)
	{
		owner = orange_AllFunctionNotyLayout;
	}
	
	@Override
	public void run()
	{	
		// Already posted to the UI thread, so the image task runs here.
		new FlashOnImageTask(this).run();
	}
}
