package melnerix.notification.center.notify.os10.layouts;

import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.view.View;

import melnerix.notification.center.notify.os10.callback.IconCallback;
import melnerix.notification.center.notify.os10.customviews.ShakeAnimations;

/**
 * Places a picked app into one of five slots, keyed PACKAGE_APP_1 to PACKAGE_APP_5 in owner.prefs.
 */
class AppSlotListenerB implements IconCallback
{
	final Orange_AllFunctionNotyLayout owner;

	AppSlotListenerB(Orange_AllFunctionNotyLayout orange_AllFunctionNotyLayout)
	{
		owner = orange_AllFunctionNotyLayout;
	}

	@Override
	public void onIconLoaded(String mPackageName, Drawable appIcon)
	{
		// Slot 0 fills the first slot whose stored name is empty, in the order 1, 2, 4, 5, 3. When
		// every slot is taken nothing is stored.
		if (owner.selectedSlot == 0)
		{
			owner.appGrid.setVisibility(View.GONE);

			// place app at first slot
			if (owner.prefs.getString("PACKAGE_APP_1", "").equalsIgnoreCase(""))
			{
				owner.appIcon1.setImageDrawable(appIcon);
				owner.appLayout1.setVisibility(View.VISIBLE);

				// Delete icons are hidden before saving. Shaking stops only if it is running.
				owner.hideDeleteIcons();
				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_1", mPackageName);
				// commit is synchronous, so a following callback sees this slot as filled.
				editor.commit();

                if (ShakeAnimations.isShaking)
                {
                    owner.stopAnimateAppIcons();
                }
			}
			// place app at second slot
			else if (owner.prefs.getString("PACKAGE_APP_2", "").equalsIgnoreCase(
					""))
			{
				owner.appIcon2.setImageDrawable(appIcon);
				owner.appLayout2.setVisibility(View.VISIBLE);

				owner.hideDeleteIcons();
				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_2", mPackageName);
				editor.commit();

                if (ShakeAnimations.isShaking)
                {
                    owner.stopAnimateAppIcons();
                }
			}
			// place app at fourth slot
			else if (owner.prefs.getString("PACKAGE_APP_4", "").equalsIgnoreCase(
					""))
			{
				owner.appIcon4.setImageDrawable(appIcon);
				owner.appLayout4.setVisibility(View.VISIBLE);

				owner.hideDeleteIcons();
				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_4", mPackageName);
				editor.commit();

                if (ShakeAnimations.isShaking)
                {
                    owner.stopAnimateAppIcons();
                }
			}
			// place app at 5th slot
			else if (owner.prefs.getString("PACKAGE_APP_5", "").equalsIgnoreCase(
					""))
			{
				owner.appIcon5.setImageDrawable(appIcon);
				owner.appLayout5.setVisibility(View.VISIBLE);

				owner.hideDeleteIcons();
				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_5", mPackageName);
				editor.commit();

                if (ShakeAnimations.isShaking)
                {
                    owner.stopAnimateAppIcons();
                }
			}
			// place app at third slot
			else if (owner.prefs.getString("PACKAGE_APP_3", "").equalsIgnoreCase(
					""))
			{
				owner.appIcon3.setImageDrawable(appIcon);
				owner.appLayout3.setVisibility(View.VISIBLE);

				owner.hideDeleteIcons();
				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_3", mPackageName);
				editor.commit();

                if (ShakeAnimations.isShaking)
                {
                    owner.stopAnimateAppIcons();
                }
			}
		}
		else
		{
			// Slots 1 to 5 overwrite the stored package and icon but leave layout visibility as it
			// is. Any other value just hides the grid.
			owner.appGrid.setVisibility(View.GONE);

			// place app at first slot
			if (owner.selectedSlot == 1)
			{
				owner.appIcon1.setImageDrawable(appIcon);

				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_1", mPackageName);
				editor.commit();

				if (ShakeAnimations.isShaking)
				{
					owner.stopAnimateAppIcons();
				}
				owner.hideDeleteIcons();
			}
			// place app at second slot
			else if (owner.selectedSlot == 2)
			{
				owner.appIcon2.setImageDrawable(appIcon);

				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_2", mPackageName);
				editor.commit();

				if (ShakeAnimations.isShaking)
				{
					owner.stopAnimateAppIcons();
				}
				owner.hideDeleteIcons();
			}
			// place app at third slot
			else if (owner.selectedSlot == 3)
			{
				owner.appIcon3.setImageDrawable(appIcon);

				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_3", mPackageName);
				editor.commit();

				if (ShakeAnimations.isShaking)
				{
					owner.stopAnimateAppIcons();
				}
				owner.hideDeleteIcons();
			}
			// place app at fourth slot
			else if (owner.selectedSlot == 4)
			{
				owner.appIcon4.setImageDrawable(appIcon);

				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_4", mPackageName);
				editor.commit();

				if (ShakeAnimations.isShaking)
				{
					owner.stopAnimateAppIcons();
				}
				owner.hideDeleteIcons();

                // Only slot 4 also brings back slot 5 when that slot's layout is INVISIBLE.
                if (owner.appLayout5.getVisibility() == View.INVISIBLE) {
                    owner.appLayout5.setVisibility(View.VISIBLE);
                }

			}
			// place app at 5th slot
			else if (owner.selectedSlot == 5)
			{
				owner.appIcon5.setImageDrawable(appIcon);

				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_5", mPackageName);
				editor.commit();

				if (ShakeAnimations.isShaking)
				{
					owner.stopAnimateAppIcons();
				}
				owner.hideDeleteIcons();
			}
		}
	}

}
