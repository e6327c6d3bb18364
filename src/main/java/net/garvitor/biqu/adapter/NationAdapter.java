/*
 * Groups nations into titled sections for an indexed list. setNations fills the shared sections
 * list, and every other method reads it through one flat position space: position 0 is the first
 * entry of the first section, and each section continues where the last ended. getNationAt,
 * getSectionForPosition and getPositionForSection map between flat positions and sections by
 * walking the sections and summing their sizes. Nothing shows until setNations has run.
 */
package net.garvitor.biqu.adapter;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.bean.NationBean;

public class NationAdapter extends AmazingAdapter<NationBean> {
    private final LayoutInflater inflater;
    /**
     * Ordered (title, nations) pairs whose titles are already upper-cased; their list sizes define
     * the flat positions.
     */
    private final List<Pair<String, List<NationBean>>> sections;

    public NationAdapter() {
        super();
        inflater = LayoutInflater.from(BQApplication.getInstance());
        sections = new ArrayList<Pair<String, List<NationBean>>>();
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View res = convertView;
        // Reuses the recycled row when one is given, otherwise inflates poi_item without a parent.
        if (res == null) res = inflater.inflate(R.layout.poi_item, null);
        TextView name = (TextView) res.findViewById(R.id.adapter_search_nation_name);
        if (getNationAt(position) != null)
            name.setText(getNationAt(position).getNationName());
        else
            name.setText("");
        return res;
    }

    public List<Pair<String, List<NationBean>>> getSectionList() {
        return sections;
    }

    @Override
    public void bindSectionView(View v, int position, int alpha) {
        TextView sectionTv = (TextView) v.findViewById(R.id.poi_section);
        String section = getSectionTitles()[getSectionForPosition(position)].toUpperCase(Locale.US);
        sectionTv.setText(section);
        // Puts alpha, which must be 0 to 255, in the top byte of an ARGB colour; alpha 128 gives
        // 0x80EEEEEE, a half-transparent light grey.
        sectionTv.setBackgroundColor((alpha << 24) | (0xeeeeee));
        sectionTv.setTextColor((alpha << 24) | (0x999999));
    }

    @Override
    protected void bindItemView(View v, int position, boolean moveFast) {
        // When moveFast is true the row shows its own header with the section title; otherwise the
        // header holder is hidden.
        if (moveFast) {

            v.findViewById(R.id.poi_section_holder).setVisibility(View.VISIBLE);
            final TextView section = (TextView) v.findViewById(R.id.poi_section);
            section.setText(getSectionTitles()[getSectionForPosition(position)].toUpperCase(Locale.US));
        } else {
            v.findViewById(R.id.poi_section_holder).setVisibility(View.GONE);
        }
    }

    public void setNations(List<NationBean> pois) {
        sections.clear();

        // Null or empty input leaves no sections but returns before notifyDataSetChanged, so the
        // list view is not told of the clear.
        if (pois == null || pois.size() == 0) {
            return;
        }
        // the "热门" (hot) section always sorts first
        Map<String, List<NationBean>> tmp = new TreeMap<String, List<NationBean>>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return compareTitles(lhs, rhs);
            }

            private int compareTitles(String lhs, String rhs) {
                // Sorting compares the raw keys, and upper-casing happens only when sections are
                // copied out, so a lower-case key sorts after every upper-case one.
                if (lhs.equals("热门")) {
                    return -1;
                }
                if (rhs.equals("热门")) {
                    return 1;
                }
                return lhs.compareTo(rhs);
            }
        });
        List<NationBean> hotList = new ArrayList<NationBean>();
        // The hot section is put first and kept even when no nation joins it, so it can appear
        // with zero entries.
        tmp.put("热门", hotList);
        for (NationBean poi : pois) {
            // Each key must be non-null, since the comparator calls equals on it.
            String key = poi.getFirstLetterPY();
            List<NationBean> list = tmp.get(key);

            if (list == null) {
                list = new ArrayList<NationBean>();
                tmp.put(key, list);
            }
            list.add(poi);

            // A nation whose weight is not 9999 goes in the hot list as well as its letter
            // section, so it takes two positions and counts twice in getCount.
            if (poi.getWeight() != 9999) {
                hotList.add(poi);
            }
        }

        for (Map.Entry<String, List<NationBean>> entry : tmp.entrySet()) {
            sections.add(new Pair<String, List<NationBean>>(entry.getKey().toUpperCase(Locale.US), entry.getValue()));
        }
        notifyDataSetChanged();
    }

    public NationBean getNationAt(int position) {
        int c = 0;
        for (int i = 0; i < sections.size(); i++) {
            // With section sizes 2, 3 and 1, position 4 misses [0,2), c becomes 2, and 4 lies in
            // [2,5), so the entry at index 2 of the second section is returned.
            if (position >= c && position < c + sections.get(i).second.size()) {
                return sections.get(i).second.get(position - c);
            }
            c += sections.get(i).second.size();
        }
        // Reached for positions below 0 or at or past getCount.
        return null;
    }

    public String[] getSectionTitles() {
        String[] res = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++)
            res[i] = sections.get(i).first;
        return res;
    }

    @Override
    public int getCount() {
        int res = 0;
        for (int i = 0; i < sections.size(); i++) {
            res += sections.get(i).second.size();
        }
        return res;
    }

    @Override
    public Object getItem(int position) {
        return getNationAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0) section = 0;
        // Out-of-range section numbers clamp to the first or last section; with sizes 2, 3 and 1,
        // both section 2 and section 9 return 5. With no sections the loop never runs and 0 is
        // returned.
        if (section >= sections.size()) section = sections.size() - 1;
        int c = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (section == i) {
                return c;
            }
            c += sections.get(i).second.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int c = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (position >= c && position < c + sections.get(i).second.size()) {
                return i;
            }
            c += sections.get(i).second.size();
        }
        // Returned for positions outside 0 to getCount minus 1; callers that index the title array
        // with the result need a position in that range.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return getSectionTitles();
    }
}
