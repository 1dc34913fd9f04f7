/*
 * Supplies a two-page ViewPager whose pages are custom layout views: page 0 is an
 * Orange_AllFunctionNotyLayout and page 1 is an Orange_MusicNotyLayout. Each page object is the
 * view itself, which isViewFromObject relies on. destroyItem removes the view and then runs that
 * page's own teardown, chosen by position. Its casts hold only while instantiateItem keeps the
 * same position-to-type mapping.
 */
package melnerix.notification.center.notify.os10.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import melnerix.notification.center.notify.os10.layouts.Orange_AllFunctionNotyLayout;
import melnerix.notification.center.notify.os10.layouts.Orange_MusicNotyLayout;

public class LayoutPagerAdapter extends PagerAdapter {

    private Context context;

    public LayoutPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        if (position == 0) {
            Orange_AllFunctionNotyLayout orange_allNotyLayout = (Orange_AllFunctionNotyLayout) object;
            orange_allNotyLayout.removeFromParent();

        } else if (position == 1) {
            Orange_MusicNotyLayout musicNotyLayout = (Orange_MusicNotyLayout) object;
            musicNotyLayout.releaseMusicService();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            Orange_AllFunctionNotyLayout mAllNotyLayout = new Orange_AllFunctionNotyLayout(this.context);
            // The static parentContainer is set to this pager before the page is added, and every
            // new page 0 overwrites it.
            Orange_AllFunctionNotyLayout.parentContainer = container;
            ((ViewPager) container).addView(mAllNotyLayout, 0);
            return mAllNotyLayout;

        } else {
            Orange_MusicNotyLayout mMusicNotyLayout = new Orange_MusicNotyLayout(this.context);
            ((ViewPager) container).addView(mMusicNotyLayout, 1);
            return mMusicNotyLayout;
        }
    }
}
