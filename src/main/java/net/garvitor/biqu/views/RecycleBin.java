package net.garvitor.biqu.views;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views of destroyed pages, by item type and position, so that a pager adapter can
 * reuse them.
 */
public class RecycleBin {
    private SparseArray<View>[] scrapViews;

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        @SuppressWarnings("unchecked")
        SparseArray<View>[] heaps = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            heaps[i] = new SparseArray<View>();
        }
        scrapViews = heaps;
    }

    /**
     * Returns and removes the view scrapped at this position, else the last scrapped view of the
     * type, else null.
     */
    public View getScrapView(int position, int viewType) {
        if (viewType < 0 || viewType >= scrapViews.length) {
            return null;
        }
        SparseArray<View> heap = scrapViews[viewType];
        int size = heap.size();
        if (size == 0) {
            return null;
        }
        int index = heap.indexOfKey(position);
        if (index < 0) {
            index = size - 1;
        }
        View view = heap.valueAt(index);
        heap.removeAt(index);
        return view;
    }

    public void addScrapView(View scrap, int position, int viewType) {
        if (viewType >= 0 && viewType < scrapViews.length) {
            scrapViews[viewType].put(position, scrap);
        }
    }

    /**
     * Called on a data change. The pages on screen are the pager's and are rebuilt by it, so
     * only the views scrapped at positions before the change remain: they are kept for reuse, but
     * their positions no longer name the same items, so each heap is re-keyed from 0.
     */
    public void scrapActiveViews() {
        for (int type = 0; type < scrapViews.length; type++) {
            SparseArray<View> heap = scrapViews[type];
            SparseArray<View> kept = new SparseArray<View>();
            for (int i = 0; i < heap.size(); i++) {
                kept.put(i, heap.valueAt(i));
            }
            scrapViews[type] = kept;
        }
    }
}
