/*
 * TextView whose every constructor replaces the typeface with one loaded from the asset
 * fonts/fontsan.otf.
 */
package melnerix.notification.center.notify.os10.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextFontIOS extends TextView {

	public CustomTextFontIOS(Context context) {
		super(context);
		setTypeFace(context);
	}
	
	
	public CustomTextFontIOS(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeFace(context);
	}
	
	public CustomTextFontIOS(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setTypeFace(context);
	}
	
	
	private void setTypeFace(Context context){
		// Each instance loads its own Typeface from assets; createFromAsset throws a
		// RuntimeException when the asset is missing.
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + "fontsan.otf"));
	}
	
}
