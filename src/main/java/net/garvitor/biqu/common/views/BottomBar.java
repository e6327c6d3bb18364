package net.garvitor.biqu.common.views;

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

/**
 * The filter panel of a flight list: direct flights only, departure time, cabin, flight type,
 * airline and the airports out and in (the last three filled from the flights shown), with reset
 * and confirm. Each getter gives the value chosen, "" (or "0" for the direct and cabin codes) when
 * none is.
 */
public class BottomBar {

    private final Context context;
    private final boolean international;
    private final LinearLayout filterView;
    private final RadioGroup directGroup;
    private final RadioGroup timeGroup;
    private final RadioGroup cabinGroup;
    private final RadioGroup typeGroup;
    private final RadioGroup airlineGroup;
    private final RadioGroup locationGroup;
    private final RadioGroup subLocationGroup;
    private final Button resetButton;
    private final Button confirmButton;

    public BottomBar(Context context, boolean international) {
        this.context = context;
        this.international = international;
        filterView = new LinearLayout(context);
        filterView.setOrientation(LinearLayout.VERTICAL);
        filterView.setBackgroundColor(Color.WHITE);
        directGroup = group("直飞", new String[]{"不限", "仅看直飞"}, new String[]{"0", "1"});
        timeGroup = group("起飞时间", new String[]{"不限", "00:00-12:00", "12:00-18:00", "18:00-24:00"},
                new String[]{"", "00:00-12:00", "12:00-18:00", "18:00-24:00"});
        cabinGroup = group("舱位", new String[]{"经济舱", "商务/头等舱"}, new String[]{"0", "1"});
        typeGroup = group("航班类型", new String[]{"不限", "直达", "中转"}, new String[]{"", "direct", "transit"});
        airlineGroup = group("航空公司", new String[]{"不限"}, new String[]{""});
        locationGroup = group("起飞机场", new String[]{"不限"}, new String[]{""});
        subLocationGroup = group("降落机场", new String[]{"不限"}, new String[]{""});
        LinearLayout buttons = new LinearLayout(context);
        resetButton = new Button(context);
        resetButton.setText("重置");
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        buttons.addView(resetButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        filterView.addView(buttons);
    }

    private RadioGroup group(String title, String[] labels, String[] codes) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        filterView.addView(titleView);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        filterView.addView(group);
        setChoices(group, labels, codes);
        return group;
    }

    private void setChoices(RadioGroup group, String[] labels, String[] codes) {
        group.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(labels[i]);
            button.setTag(codes[i]);
            group.addView(button);
        }
        group.check(group.getChildAt(0).getId());
    }

    /** The airlines (code, name) and airports (code, name) the flights shown offer. */
    public void setChoices(List<String[]> airlines, List<String[]> departAirports, List<String[]> arrivalAirports) {
        fill(airlineGroup, airlines);
        fill(locationGroup, departAirports);
        fill(subLocationGroup, arrivalAirports);
    }

    private void fill(RadioGroup group, List<String[]> choices) {
        String chosen = code(group);
        List<String> labels = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        labels.add("不限");
        codes.add("");
        for (String[] c : choices) {
            codes.add(c[0]);
            labels.add(c[1]);
        }
        setChoices(group, labels.toArray(new String[0]), codes.toArray(new String[0]));
        for (int i = 0; i < group.getChildCount(); i++) {
            if (chosen.equals(group.getChildAt(i).getTag())) {
                group.check(group.getChildAt(i).getId());
            }
        }
    }


    private static String code(RadioGroup group) {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? "" : (String) checked.getTag();
    }

    public View getFilterView() {
        return filterView;
    }

    public boolean isInternational() {
        return international;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setOnResetClickListener(View.OnClickListener listener) {
        resetButton.setOnClickListener(listener);
    }

    /** Every group back to its first option. */
    public void reset() {
        for (RadioGroup group : new RadioGroup[]{directGroup, timeGroup, cabinGroup, typeGroup, airlineGroup,
                locationGroup, subLocationGroup}) {
            group.check(group.getChildAt(0).getId());
        }
    }

    public String getDirectFlightCode() {
        return code(directGroup);
    }

    public String getDepartTime() {
        return code(timeGroup);
    }

    public String getCabinCode() {
        return code(cabinGroup);
    }

    public String getTicketType() {
        return code(typeGroup);
    }

    public String getAirline() {
        return code(airlineGroup);
    }

    public String getLocation() {
        return code(locationGroup);
    }

    public String getSubLocation() {
        return code(subLocationGroup);
    }
}
