package net.garvitor.biqu.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.bean.HotelInfo;
import net.garvitor.biqu.hotel.bean.RoomPrices;
import net.garvitor.biqu.hotel.bean.Rooms;

/**
 * The rooms of a hotel (groups: name, bed, area and the lowest price) and the price plans of each
 * (children: plan, breakfast, cancel rule, the price for the history's nights and rooms, or sold
 * out). The group row holds the arrow view (R.id.hotel_up) the list turns.
 */
public class HotelRoomAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final HotelSearchHistory history;
    private List<Rooms> rooms = new ArrayList<>();

    public HotelRoomAdapter(Context context, HotelSearchHistory history) {
        this.context = context;
        this.history = history;
    }

    public void setHotelInfo(HotelInfo hotelInfo) {
        rooms = hotelInfo == null || hotelInfo.getRooms() == null ? new ArrayList<Rooms>() : hotelInfo.getRooms();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return rooms.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<RoomPrices> prices = rooms.get(groupPosition).getPrices();
        return prices == null ? 0 : prices.size();
    }

    @Override
    public Rooms getGroup(int groupPosition) {
        return rooms.get(groupPosition);
    }

    @Override
    public RoomPrices getChild(int groupPosition, int childPosition) {
        return rooms.get(groupPosition).getPrices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        Rooms room = rooms.get(groupPosition);
        HotelText.add(row).setText(room.getName());
        HotelText.add(row).setText(room.getRoomTypeName() + " " + room.getUseableArea() + "㎡");
        HotelText.add(row).setText("¥" + room.getMinPrice() + "起");
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        arrow.setId(R.id.hotel_up);
        arrow.setRotation(isExpanded ? 180 : 0);
        row.addView(arrow, new LinearLayout.LayoutParams(24, 24));
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(48, 12, 24, 12);
        RoomPrices price = getChild(groupPosition, childPosition);
        HotelText.add(row).setText(price.getName() + " " + price.getBreakfast());
        HotelText.add(row).setText(price.getCancelRule());
        int nights = history == null ? 1 : history.getHotelDay();
        int count = history == null ? 1 : history.getHotelRooms();
        HotelText.add(row).setText(price.getNum() == 0 ? "已售罄"
                : "¥" + Math.round(price.getPrice()) + "/晚  " + nights + "晚" + count + "间 ¥"
                        + Math.round(price.getPrice() * nights * count));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
