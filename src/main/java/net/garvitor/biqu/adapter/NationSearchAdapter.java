/*
 * Shows each nation from an ArrayAdapter's list as a row holding its name, using a given layout
 * and text view id.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.bean.NationBean;

public class NationSearchAdapter extends ArrayAdapter<NationBean> {
    private int layoutResId;

    private int textViewId;

    public NationSearchAdapter(Context context, int resource, int textViewResourceId, List<NationBean> objects) {
        super(context, resource, textViewResourceId, objects);
        layoutResId = resource;
        textViewId = textViewResourceId;
    }

    /**
     * Builds a new row on every call without reusing convertView: the layout is inflated into a
     * fresh LinearLayout, and the view with textViewId, which that layout must contain, gets the
     * nation's name.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NationBean nation = getItem(position);
        LinearLayout ll = new LinearLayout(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResId, ll, true);
        TextView tv = (TextView) ll.findViewById(textViewId);
        tv.setText(nation.getNationName());
        return ll;
    }
}
