/*
 * Feeds a ViewPager with pages taken from a prepared list of ImageViews. Each page object is the
 * view itself, added to the container when instantiated and removed by the same position when
 * destroyed.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private final int[] imageIds;
    private final List<ImageView> imageViews;

    public ImagePagerAdapter(Context context , int[] imageIds, List<ImageView> imageViews) {
        this.imageIds = imageIds;
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        // The page count comes from the id array, so imageViews must hold at least imageIds.length
        // views or get(position) throws.
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }
}
