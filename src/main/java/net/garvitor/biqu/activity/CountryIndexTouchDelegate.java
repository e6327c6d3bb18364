/*
 * Touch delegate on the country side index. It maps the touch's vertical position to a section and
 * scrolls the country list to that section's first row. Every action is handled the same way and
 * consumed.
 */
package net.garvitor.biqu.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class CountryIndexTouchDelegate extends TouchDelegate {

    final CountryListResultCallback parent;

    CountryIndexTouchDelegate(CountryListResultCallback callback,Rect bounds, View delegateView) {
        super(bounds, delegateView);
        this.parent = callback;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            default:
                // The height per section is recomputed on each event, so it follows layout
                // changes. Example: a 520-pixel index with 26 sections gives 20 pixels per
                // section.
                parent.activity.sideIndexY = (float) parent.activity.llSideIndex2.getHeight() / parent.activity.searchAdapter.getSectionData().size();

                // With 20 pixels per section, a touch at y = 130 gives 130 / 20 = 6.5, truncated
                // to section 6.
                int sectionIndex1 = (int) (event.getY() / parent.activity.sideIndexY);
                int position1 = parent.activity.searchAdapter.getPositionForSection(sectionIndex1);
                parent.activity.mAmazonListVIew.setSelection(position1);
                return true;

        }
    }
}
