/*
 * Serves a fixed set of prebuilt ImageViews as ViewPager pages. The page count comes from pageIds,
 * but each page's view comes from pageViews at the same index, so pageViews needs at least
 * pageIds.length views. Each view is its own page key, added on instantiate and removed on
 * destroy.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class MyPageAdapter extends PagerAdapter {

	private final int[] pageIds;
	private final List<ImageView> pageViews;
	
	public MyPageAdapter(Context context , int[] pageIds, List<ImageView> pageViews) {
		this.pageIds = pageIds;
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView v = pageViews.get(position);
		container.addView(v);
		return v;
	}

}
