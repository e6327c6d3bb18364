/*
 * Shows a city picker list that mixes String section headers and CityBean rows in one data list,
 * with a separate layout for each kind. City rows get a CityClickListener on each bind, and that
 * listener edits and saves the history list held here.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.util.ViewFinder;

public class CityListAdapter extends BaseAdapter {

    /**
     * Package-visible, and it must be an Activity, since CityClickListener casts it in order to
     * finish the screen.
     */
    Context context;
    /**
     * Shared with CityClickListener; if left null, taps still return a city but record no history.
     */
    List<CityBean> history;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setHistory(List<CityBean> history) {
        this.history = history;
    }

    private List data;

    public List getData() {
        // A null list yields a fresh empty list that the adapter does not keep.
        return data != null ? data : new ArrayList();
    }

    public void setData(List data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a CityBean and type 1 is anything else; getViewTypeCount must stay 2 so
        // recycled rows come back with the matching layout.
        return data.get(position) instanceof CityBean ? 0 : 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        if (view == null) {
            if (type == 0) {
                // CityBean
                view = LayoutInflater.from(context).inflate(R.layout.view_city_list_item, null);
            } else {
                // string title
                view = LayoutInflater.from(context).inflate(R.layout.view_city_header_item, null);
            }
        }
        TextView tvContent = (TextView) ViewFinder.findViewCached(view, R.id.tv_content);
        Object obj = data.get(i);
        if (obj instanceof String) {
            tvContent.setText(obj.toString().trim());
        } else if (obj instanceof CityBean) {
            CityBean _city = (CityBean) obj;
            if (_city.isInternat()) {
                // International cities add their code and country, e.g. Tokyo, TYO and Japan give
                // Tokyo(TYO/Japan).
                tvContent.setText(_city.getCity() + "(" + _city.getCode() + "/" + _city.getCountry() + ")");
            } else {
                tvContent.setText(_city.getCity());
            }

            // Set on every bind so that a recycled row points at its current city.
            tvContent.setOnClickListener(new CityClickListener(this, _city));
        }

        return view;
    }
}
