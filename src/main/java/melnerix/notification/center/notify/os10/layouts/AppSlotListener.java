package melnerix.notification.center.notify.os10.layouts;

import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.view.View;

import melnerix.notification.center.notify.os10.callback.IconCallback;
import melnerix.notification.center.notify.os10.customviews.ShakeAnimations;

/**
 * Places a picked app into one of five slots and stores its package name under PACKAGE_APP_1 to
 * PACKAGE_APP_5.
 */
class AppSlotListener implements IconCallback
{
	final Orange_AllFunctionNotyLayout owner;

	AppSlotListener(Orange_AllFunctionNotyLayout orange_AllFunctionNotyLayout)
	{
		owner = orange_AllFunctionNotyLayout;
	}

	@Override
	public void onIconLoaded(String mPackageName, Drawable appIcon)
	{
		// Slot 0 means "first empty slot". The fill order is 1, 2, 4, 5, 3. If all five are set,
		// only the grid is hidden.
		if (owner.selectedSlot == 0)
		{
			owner.appGrid.setVisibility(View.GONE);

			// place app at first slot
			if (owner.prefs.getString("PACKAGE_APP_1", "").equalsIgnoreCase(""))
			{
				owner.appIcon1.setImageDrawable(appIcon);
				owner.appLayout1.setVisibility(View.VISIBLE);

				// Delete icons are hidden before the write. The shake animation is stopped after
				// it.
				owner.hideDeleteIcons();
				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_1", mPackageName);
				// commit writes synchronously, so the slot reads as taken before the next icon
				// arrives.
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
			// A nonzero selectedSlot replaces that slot without changing its layout's visibility.
			// Values above 5 only hide the grid.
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

                // Replacing slot 4 also reveals slot 5 if it was left INVISIBLE.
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
