/*
 * Base for list adapters whose rows fall into sections found through SectionIndexer. getView is
 * final: the subclass builds or recycles the row in newItemView, then bindItemView gets a flag
 * (passed as isLastInSection) that is true when the position equals its section's start.
 * getPositionType instead reports whether a row sits just before the next section. Scroll
 * callbacks pass the first visible position to an AmazingListView.
 */
package net.garvitor.biqu.adapter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.List;

import net.garvitor.biqu.views.Calendar.AmazingListView;

/**
 * Base adapter for a list with indexed sections. To create a sectioned list
 * adapter, subclass this class and implement newItemView, bindItemView,
 * bindSectionView, getSectionData and the SectionIndexer methods.
 */
public abstract class SectionedListAdapter<T> extends BaseAdapter implements
        AbsListView.OnScrollListener, SectionIndexer {
    public static final String TAG = SectionedListAdapter.class
            .getSimpleName();

    public int getPositionType(int actualPosition) {
        // Negative positions and empty lists are TYPE_NONE.
        if (actualPosition < 0 || getCount() == 0) {
            return TYPE_NONE;
        }
        final int section = getSectionForPosition(actualPosition);
        // Start of the following section. Example: with sections starting at 0 and 5, position 4
        // is in section 0, the next start is 5, and 4 == 5 - 1 gives TYPE_LAST_ITEM.
        final int pos = getPositionForSection(section + 1);
        // Relies on the subclass returning -1 for a section past the last one.
        if (pos == -1) {
            // no following section
            return TYPE_ITEM;
        }
        if (actualPosition == pos - 1) {
            return TYPE_LAST_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_LAST_ITEM = 2;

    public abstract View newItemView(int position, View convertView,
                                     ViewGroup parent);

    protected abstract void bindItemView(View view, int position,
                                         boolean isLastInSection);

    public abstract void bindSectionView(View view, int section, int lasPosition);

    public abstract List<Pair<String, List<T>>> getSectionData();

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View result = newItemView(position, convertView, parent);
        final int section = getSectionForPosition(position);
        final int pos = getPositionForSection(section);

        // True only when this position equals the start position of its section.
        bindItemView(result, position, pos == position);
        return result;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Other list types get no callback.
        if (view instanceof AmazingListView) {
            ((AmazingListView) view).onFirstVisibleItem(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
