package net.garvitor.biqu.hotel.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain text rows of the hotel adapters.
 */
final class HotelText {

    private HotelText() {
    }

    static TextView add(LinearLayout parent) {
        TextView text = new TextView(parent.getContext());
        parent.addView(text);
        return text;
    }
}
