package melnerix.notification.center.notify.os10.layouts;

/**
 * Runnable bound to the all-function layout. Its run wraps FlashOffImageTask.
 */
class FlashOffTask implements Runnable
{
	final Orange_AllFunctionNotyLayout owner;

	FlashOffTask(Orange_AllFunctionNotyLayout orange_AllFunctionNotyLayout)
	{
		owner = orange_AllFunctionNotyLayout;
	}
	
	@Override
	public void run()
	{	
		// Already posted to the UI thread, so the image task runs here.
		new FlashOffImageTask(this).run();
	}
}
