package net.garvitor.biqu.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.hotel.bean.HotelSelect;

/**
 * The hotel list's filter panel: the areas (行政区) and the business districts (商圈) of the
 * city, each with 不限 first. Confirm hands the two chosen (the listener's location and price
 * arguments); a choice confirmed is what the panel shows again when it reopens.
 */
public class HotelFilterHelper {

    public interface OnFilterConfirmListener {
        void onFilterConfirm(String locationFilter, String priceFilter);
    }

    private static final String ANY = "不限";

    private final Context context;
    private final LinearLayout filterView;
    private final RadioGroup areaGroup;
    private final RadioGroup districtGroup;
    private String confirmedArea = ANY;
    private String confirmedDistrict = ANY;
    private OnFilterConfirmListener listener;

    public HotelFilterHelper(Context context) {
        this.context = context;
        filterView = new LinearLayout(context);
        filterView.setOrientation(LinearLayout.VERTICAL);
        filterView.setBackgroundColor(Color.WHITE);
        areaGroup = group("行政区");
        districtGroup = group("商圈");
        setSelectData(null);
        LinearLayout buttons = new LinearLayout(context);
        Button reset = new Button(context);
        reset.setText("重置");
        Button confirm = new Button(context);
        confirm.setText("确定");
        buttons.addView(reset, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        filterView.addView(buttons);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(areaGroup, ANY);
                check(districtGroup, ANY);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmedArea = chosen(areaGroup);
                confirmedDistrict = chosen(districtGroup);
                if (listener != null) {
                    listener.onFilterConfirm(confirmedArea, confirmedDistrict);
                }
            }
        });
    }

    private RadioGroup group(String title) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        filterView.addView(titleView);
        RadioGroup group = new RadioGroup(context);
        filterView.addView(group);
        return group;
    }

    public View getFilterView() {
        return filterView;
    }

    public void setOnFilterConfirmListener(OnFilterConfirmListener listener) {
        this.listener = listener;
    }

    /** The areas and business districts the city's hotels lie in. */
    public void setSelectData(HotelSelect select) {
        fill(areaGroup, select == null ? null : select.getArea(), confirmedArea);
        fill(districtGroup, select == null ? null : select.getBusinessDistrict(), confirmedDistrict);
    }

    /** Shows the choices last confirmed (what was picked and not confirmed is dropped). */
    public void refresh() {
        check(areaGroup, confirmedArea);
        check(districtGroup, confirmedDistrict);
    }

    private void fill(RadioGroup group, List<String> values, String chosen) {
        List<String> labels = new ArrayList<>();
        labels.add(ANY);
        if (values != null) {
            labels.addAll(values);
        }
        group.removeAllViews();
        for (String label : labels) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(label);
            group.addView(button);
        }
        check(group, labels.contains(chosen) ? chosen : ANY);
    }

    private static void check(RadioGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (label.equals(button.getText().toString())) {
                group.check(button.getId());
            }
        }
    }

    private static String chosen(RadioGroup group) {
        RadioButton button = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        return button == null ? ANY : button.getText().toString();
    }
}
