/*
 * Follows the intro pager on the start screen. It moves the enabled state between the indicator
 * dots as pages change, and enters the app when the user drags on the last page.
 */
package net.garvitor.biqu.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

class StartPageChangeListener implements ViewPager.OnPageChangeListener {
    final StartActivity activity;
    final ViewPager pager;

    StartPageChangeListener(StartActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.pager = viewPager;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The new dot is enabled before the old one is disabled, so if both indexes are the same that
     * dot ends disabled. There must be one ImageView child per page.
     */
    @Override
    public void onPageSelected(int position) {
        ((ImageView) (activity.indicatorLayout.getChildAt(position))).setEnabled(true);
        ((ImageView) (activity.indicatorLayout.getChildAt(activity.currentPage))).setEnabled(false);
        // currentPage is updated last because the line above reads it as the dot to switch off.
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // States 0, 1 and 2 are ViewPager's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING and
        // SCROLL_STATE_SETTLING.
        switch (state) {
            case 0:
                Log.i("onPageScrollStateChang", "idle");
                // enterApp runs only when idle is reached on the last page directly after
                // dragging; a settling state in between sets notDragging back to true and prevents
                // it.
                if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !activity.notDragging) {
                    activity.enterApp();
                }
                // The reset means a later idle with no new drag does not enter the app again.
                activity.notDragging = true;
                break;
            case 1:
                Log.i("onPageScrollStateChang", "dragging");
                activity.notDragging = false;
                break;
            case 2:
                Log.i("onPageScrollStateChang", "settling");
                activity.notDragging = true;
                break;
        }
    }
}
