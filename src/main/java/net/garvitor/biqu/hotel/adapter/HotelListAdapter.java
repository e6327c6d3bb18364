package net.garvitor.biqu.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.hotel.bean.HotelInfo;

/**
 * The rows of the hotel list: name, stars and area, address, and the lowest room price.
 */
public class HotelListAdapter extends BaseAdapter {

    private final Context context;
    private List<HotelInfo> hotels = new ArrayList<>();

    public HotelListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HotelInfo> hotels) {
        this.hotels = hotels == null ? new ArrayList<HotelInfo>() : hotels;
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public HotelInfo getItem(int position) {
        return hotels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        if (convertView == null) {
            row = new Row(context);
            convertView = row.view;
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        HotelInfo hotel = hotels.get(position);
        row.name.setText(hotel.getName());
        row.star.setText(CommonUtils.formatStar(hotel.getStar()) + " | " + hotel.getArea() + " " + hotel.getBusiness());
        row.address.setText(hotel.getAddr());
        row.price.setText("¥" + hotel.getMinPrice() + "起");
        return convertView;
    }

    static class Row {
        final LinearLayout view;
        final TextView name;
        final TextView star;
        final TextView address;
        final TextView price;

        Row(Context context) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setPadding(24, 16, 24, 16);
            name = HotelText.add(view);
            star = HotelText.add(view);
            address = HotelText.add(view);
            price = HotelText.add(view);
        }
    }
}
