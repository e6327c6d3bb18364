/*
 * Groups nations into lettered sections for a pinned-header list with a fast-scroll index.
 * setNations buckets beans by first pinyin letter into a TreeMap ordered by
 * NationSectionComparator, with a "热门" bucket first that also collects every bean whose weight is
 * not 9999, then flattens the map into the sections list. Each position method walks that list and
 * sums section sizes to map a flat position to a section or a bean, so a hot bean occupies two
 * flat positions.
 */
package net.garvitor.biqu.adapter;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.bean.NationBean;

public class NationListAdapter extends SectionedListAdapter<NationBean> {

    private final LayoutInflater inflater;

    /**
     * Ordered (title, beans) pairs; the flat position space is each pair's list laid end to end in
     * this order.
     */
    private final List<Pair<String, List<NationBean>>> sections =
            new ArrayList<Pair<String, List<NationBean>>>();

    public NationListAdapter() {
        inflater = LayoutInflater.from(BQApplication.getAppContext());
    }

    @Override
    public List<Pair<String, List<NationBean>>> getSectionData() {
        return sections;
    }

    @Override
    protected void bindItemView(View view, int position, boolean top) {
        // When top is true the row shows its own header with the upper-cased title of the section
        // the position falls in.
        if (top) {
            view.findViewById(R.id.llHeader).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.pinned_header)).setText(getSectionTitles()[getSectionForPosition(position)].toUpperCase(Locale.US));
        } else {
            view.findViewById(R.id.llHeader).setVisibility(View.GONE);
        }
    }

    @Override
    public View newItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nation_list_item, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.national_name);
        if (getNationAt(position) != null) {
            textView.setText(getNationAt(position).getNationName());
        } else {
            textView.setText("");
        }
        return convertView;
    }

    @Override
    public void bindSectionView(View view, int section, int color) {
        TextView text = (TextView) view.findViewById(R.id.pinned_header);
        text.setText(getSectionTitles()[getSectionForPosition(section)].toUpperCase(Locale.US));
        // color is used as the alpha byte
        text.setBackgroundColor(color << 24 | 0x848484);
        text.setTextColor(color << 24 | 0xffffff);
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped. With section sizes [3,5,2], section 2 returns 3+5=8
        // and section 7 is clamped to 2, also returning 8. With no sections nothing matches and 0
        // is returned.
        if (section < 0)
            section = 0;
        if (section >= sections.size())
            section = sections.size() - 1;

        int c = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (section == i)
                return c;
            c += sections.get(i).second.size();
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int offset = 0;

        for (int i = 0; i < sections.size(); i++) {

            // With sizes [3,5,2], position 4 misses [0,3) and falls in [3,8), returning 1.
            // Positions below 0 or from 10 up return -1.
            if (position >= offset && position < offset + sections.get(i).second.size()) {
                return i;
            }

            offset += sections.get(i).second.size();

        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return getSectionTitles();
    }

    public String[] getSectionTitles() {
        String[] rtn = new String[sections.size()];

        for (int i = 0; i < sections.size(); i++)
            rtn[i] = sections.get(i).first;

        return rtn;
    }

    @Override
    public int getCount() {
        // The total row count is the sum of all section sizes, hot section included.
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += sections.get(i).second.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return getNationAt(i);
    }

    public NationBean getNationAt(int i) {
        int offset = 0;
        for (int k = 0; k < sections.size(); k++) {
            // Uses the same walk as getSectionForPosition. With sizes [3,5,2], i=4 returns the
            // second bean of section 1. Out-of-range i returns null, which newItemView shows as
            // empty text.
            if (i >= offset && i < offset + sections.get(k).second.size()) {
                return sections.get(k).second.get(i - offset);
            }
            offset += sections.get(k).second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setNations(List<NationBean> nationBeans) {

        // Clearing first means null or empty input leaves no sections at all.
        sections.clear();

        if (nationBeans == null || nationBeans.size() == 0) {
            return;
        }
        Map<String, List<NationBean>> sectionMap = new TreeMap<String, List<NationBean>>(new NationSectionComparator(this));
        final String hotName = "热门";  // 热门名称

        final List<NationBean> hotList = new ArrayList<NationBean>();
        // The hot bucket is inserted before the loop, so it is present even when no bean
        // qualifies, as a section with zero rows.
        sectionMap.put(hotName, hotList);

        for (NationBean nationBean : nationBeans) {
            String firstPy = nationBean.getFirstLetterPY();
            List<NationBean> nationList = sectionMap.get(firstPy);
            if (nationList == null) {
                nationList = new ArrayList<NationBean>();
                sectionMap.put(firstPy, nationList);
            }
            nationList.add(nationBean);
            // A weight of exactly 9999 keeps a bean out of the hot list. Any other weight lists it
            // both here and under its letter.
            if (nationBean.getWeight() != 9999) {
                hotList.add(nationBean);
            }
        }

        // 转换成集合
        for (Map.Entry<String, List<NationBean>> entry : sectionMap.entrySet()) {
            // Titles are upper-cased for display, and iteration follows the comparator order, so
            // the hot section comes first.
            sections.add(new Pair<String, List<NationBean>>(String.valueOf(entry.getKey().toUpperCase(Locale.US)), entry.getValue()));
        }

        // Tells attached views to re-query counts and rows after a non-empty rebuild.
        this.notifyDataSetChanged();
    }

}
