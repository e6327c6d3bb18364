/*
 * Renders each NationBean as a freshly built LinearLayout wrapping the inflated row layout,
 * showing the nation name in near-white text in the configured TextView.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.bean.NationBean;

public class NationArrayAdapter extends ArrayAdapter<NationBean> {
    private int layoutResId;
    private int textViewId;

    public NationArrayAdapter(Context context, int resource, int textViewResourceId, List<NationBean> objects) {
        super(context, resource, textViewResourceId, objects);
        this.layoutResId = resource;
        this.textViewId = textViewResourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NationBean nationBean = getItem(position);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new wrapper is created and inflated on every call and convertView is ignored, so each
        // row costs one inflation.
        LinearLayout view = new LinearLayout(getContext());

        inflater.inflate(layoutResId, view, true);
        // textViewId must name a view inside layoutResId; otherwise findViewById returns null and
        // the next line throws.
        TextView textView = (TextView) view.findViewById(textViewId);

        textView.setTextColor(Color.rgb(0xfe, 0xfe, 0xfe));
        textView.setText(nationBean.getNationName());
        return view;
    }
}
