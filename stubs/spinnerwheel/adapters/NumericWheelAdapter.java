/*
 * Stand-in for android-spinnerwheel's NumericWheelAdapter: the numbers min..max as items, each
 * shown through a format (e.g. "%02d月").
 */
package spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public class NumericWheelAdapter {

    private final DataSetObservable observers = new DataSetObservable();
    private final String format;
    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        observers.notifyChanged();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        observers.notifyChanged();
    }

    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    /** The text of item index, or null outside the items. */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
