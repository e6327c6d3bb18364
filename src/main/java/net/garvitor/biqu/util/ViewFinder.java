package net.garvitor.biqu.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds child views of a list row once and keeps them in a SparseArray stored as the row's tag,
 * so a recycled row does not search its view tree again.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View row, int id) {
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            row.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = row.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
