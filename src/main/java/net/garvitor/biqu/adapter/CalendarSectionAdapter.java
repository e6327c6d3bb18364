/*
 * Feeds a sectioned list of prebuilt CalendarView rows in which every item is its own section,
 * titled by its monthTitle, so a section index and a position index are the same number. Rows are
 * neither created nor recycled here: each position hands back its stored view. Headers take their
 * text from a title array that is rebuilt on each lookup.
 */
package net.garvitor.biqu.adapter;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.Calendar.CalendarView;

public class CalendarSectionAdapter extends SectionedListAdapter<CalendarView> {
	public ArrayList<CalendarView> items = new ArrayList<CalendarView>();

	public void setItems(ArrayList<CalendarView> items) {
		// Keeps the caller's list itself, and every later count and lookup reads that list
		// directly.
		this.items = items;
	}

    @Override
    public Object[] getSections()
    {
        return getSectionTitles();
    }

    @Override
    public Object getItem(int index)
    {
        return getCalendarItem(index);
    }

	@Override
	public int getCount() {
        return items.size();
	}

	public CalendarView getCalendarItem(int index) {
		return items.get(index);
	}

    @Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so taps on the calendar rows are not treated as list
        // item clicks.
        return false;
    }

    @Override
    protected void bindItemView(View v, int section, boolean displayHeader) {
        if (displayHeader) {
            v.findViewById(R.id.header2).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tv_header)).setText(getSectionTitles()[getSectionForPosition(section)]);

        } else {
            v.findViewById(R.id.header2).setVisibility(View.GONE);
        }
    }

    @Override
    public View newItemView(int position, View reuseView, ViewGroup parent) {
        // reuseView is ignored, and the stored CalendarView is returned as the row itself.
        return items.get(position);
    }

    @Override
    public void bindSectionView(View tv, int section, int currupsection) {
        TextView tvSection = (TextView) tv.findViewById(R.id.tv_header);
        tvSection.setText(getSectionTitles()[getSectionForPosition(section)]);
        tvSection.setTextColor(Color.rgb(255, 255, 255));
    }

    @Override
    public int getPositionForSection(int section) {
        // The section is clamped to 0..size-1 and then returned unchanged, e.g. 5 items and
        // section 7 give 4; an empty list ends with 0.
        if (section < 0)
            section = 0;
        if (section >= items.size())
            section = items.size() - 1;
        int c = 0;
        for (int i = 0; i < items.size(); i++) {
            if (section == i) {
                return c;
            }
            c++;
        }
        return 0;
    }

    // every item forms a section of its own
    @Override
    public int getSectionForPosition(int position) {
        int c = 0;
        for (int i = 0; i < items.size(); i++) {
            // A position in 0..size-1 maps to the same index; anything else gives -1.
            if (position < c + 1 && position >= c) {
                return i;
            }
            c++;
        }
        return -1;
    }

    public String[] getSectionTitles() {
        String months[] = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            months[i] = items.get(i).monthTitle;
        }
        return months;
    }

    @Override
    public List<Pair<String, List<CalendarView>>> getSectionData() {
        return null;
    }
}
