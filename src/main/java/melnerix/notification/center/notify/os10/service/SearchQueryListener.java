/*
 * Filters the app grid as the user types or submits a search. Each call rebuilds service.apps from
 * allApps and then tells appAdapter to redraw.
 */
package melnerix.notification.center.notify.os10.service;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SearchView;

import com.melnerix.notification.inotify.R;

import melnerix.notification.center.notify.os10.models.AppItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters service.apps to the entries in allApps whose name contains the query.
 * Matching is case-insensitive in the default locale, so "ai" matches "Mail".
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    private final StatusBarNotificationService service;

    SearchQueryListener(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public boolean onQueryTextChange(String newText) {
		// Every text change fades the cancel text in. FocusChangeListener fades it out again when
		// focus is lost.
		Animation cancelAnimations = AnimationUtils.loadAnimation(service, R.anim.abc_fade_in);
		service.cancelText.setAnimation(cancelAnimations);
		service.cancelText.setVisibility(View.VISIBLE);
		String lowerCaseQuery = newText.toString().toLowerCase(Locale.getDefault());
		// The loop iterates over this copy, so clearing or adding to service.apps cannot
		// disturb it, even if both fields refer to one list.
		ArrayList<AppItem> allItems = new ArrayList<AppItem>();
		allItems.addAll(service.allApps);

		service.apps.clear();
		// An empty query restores the full list instead of filtering it.
		if (newText.toString().equalsIgnoreCase("")) {
			service.apps.addAll(service.allApps);
		} else {
			for (AppItem appItem : allItems) {
				if (appItem.getName().toLowerCase(Locale.getDefault())
						.contains(lowerCaseQuery)) {
					service.apps.add(appItem);
				}
			}
		}
		service.appAdapter.notifyDataSetChanged();
		// Returning false lets the SearchView carry out its default handling as well.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Unlike onQueryTextChange, a submit leaves the cancel text alone.
		String lowerCaseQuery = query.toString().toLowerCase(Locale.getDefault());
		ArrayList<AppItem> allItems = new ArrayList<AppItem>();
		allItems.addAll(service.allApps);

		service.apps.clear();
		// An empty submit leaves service.apps empty. If the app grid is showing, it switches back
		// to the pages and restores the 300-pixel transparent window, as losing focus does.
		if (query.toString().equalsIgnoreCase("")) {
			if(service.viewPager.getVisibility() == View.GONE) {
				service.viewPager.setVisibility(View.VISIBLE);
				service.appGrid.setVisibility(View.GONE);
				service.transparentParams.height = 300;
				service.windowManager.updateViewLayout(service.transparentLayout, service.transparentParams);
			}
		} else {
			for (AppItem appItem : allItems) {
				if (appItem.getName().toLowerCase(Locale.getDefault())
						.contains(lowerCaseQuery)) {
					service.apps.add(appItem);
				}
			}
		}
		service.appAdapter.notifyDataSetChanged();
		return false;
	}

}
