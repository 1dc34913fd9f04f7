package melnerix.notification.center.notify.os10.layouts;

import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.view.View;

import melnerix.notification.center.notify.os10.callback.IconCallback;
import melnerix.notification.center.notify.os10.customviews.ShakeAnimations;

/**
 * Places a picked app into one of five slots and persists the package name, so the slots can be
 * reloaded later.
 */
class AppSlotListenerC implements IconCallback
{
	final Orange_AllFunctionNotyLayout owner;

	AppSlotListenerC(Orange_AllFunctionNotyLayout orange_AllFunctionNotyLayout)
	{
		owner = orange_AllFunctionNotyLayout;
	}

	@Override
	public void onIconLoaded(String mPackageName, Drawable appIcon)
	{
		// Slot 0 means "take the first free slot", checked in the order 1, 2, 4, 5, 3. A full set
		// of slots stores nothing.
		if (owner.selectedSlot == 0)
		{
			owner.appGrid.setVisibility(View.GONE);

			// place app at first slot
			if (owner.prefs.getString("PACKAGE_APP_1", "").equalsIgnoreCase(""))
			{
				owner.appIcon1.setImageDrawable(appIcon);
				owner.appLayout1.setVisibility(View.VISIBLE);

				// hideDeleteIcons runs before the preference write. stopAnimateAppIcons runs only
				// while shaking.
				owner.hideDeleteIcons();
				// store the selected app's package name to load in future
				Editor editor = owner.prefs.edit();
				editor.putString("PACKAGE_APP_1", mPackageName);
				// commit blocks until written, so the next empty-slot check already sees this
				// entry.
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
			// For slots 1 to 5 the existing entry is overwritten and visibility is left alone.
			// Other values only hide the grid.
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

                // Filling slot 4 also makes slot 5 visible again if it was INVISIBLE.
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
