/*
 * Stand-in for android-spinnerwheel's AbstractWheel: keeps the current item of its adapter,
 * clamps it to the items (or wraps it round when cyclic) and tells the changing listeners.
 */
package spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import spinnerwheel.adapters.NumericWheelAdapter;

public abstract class AbstractWheel extends View {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private NumericWheelAdapter viewAdapter;
    private boolean cyclic;
    private int currentItem;
    private final DataSetObserver itemsObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // fewer items: the current item stops at the last one (no wrapping here)
            int count = viewAdapter.getItemsCount();
            if (count > 0 && currentItem >= count) {
                setCurrentItem(count - 1);
            }
            invalidate();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(itemsObserver);
        }
        viewAdapter = adapter;
        adapter.registerDataSetObserver(itemsObserver);
        setCurrentItem(currentItem);
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** The current item's text, or null without items. */
    protected CharSequence currentText() {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        return viewAdapter.getItemText(currentItem);
    }
}
