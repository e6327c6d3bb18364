/*
 * Shows passengers as rows with a name, a document type and number, and a checkbox. Checkbox state
 * lives in checkedStates, indexed by the same position as passengers, and callers keep both lists
 * the same length. Tapping a row flips its entry through setItemChecked, which refreshes the list
 * so getView redraws the checkbox from the stored state. While checkedStates is empty, checkboxes
 * are left untouched and taps do nothing.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovo.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.ViewFinder;

public class PassengerCheckAdapter extends BaseAdapter {

    private List<PassengerBean> passengers;
    // 保存checkbox状态
    private ArrayList<Boolean> checkedStates = new ArrayList<>();

    private LayoutInflater inflater;

    public void setCheckedStates(ArrayList<Boolean> checkedStates) {
        // Keeps the caller's list, so setItemChecked writes into it and getCheckedStates returns
        // that same object.
        this.checkedStates = checkedStates;
    }

    public PassengerCheckAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setPassengers(List<PassengerBean> passengers) {
        this.passengers = passengers;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(passengers) ? 0: passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return passengers.get(position);
    }

    public ArrayList<Boolean> getCheckedStates() {
        // Returns the live list, not a copy.
        return checkedStates;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setItemChecked(int position, boolean checked) {
        // position must already exist in checkedStates; set replaces an entry and never grows the
        // list.
        checkedStates.set(position, checked);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.view_ticket_add_person_item, null);
        }

        TextView nameTv = (TextView) ViewFinder.findViewCached(view, R.id.tv_add_person_name);
        TextView idCardTv = (TextView) ViewFinder.findViewCached(view, R.id.tv_add_person_idcard);
        CheckBox cb = (CheckBox) ViewFinder.findViewCached(view, R.id.cb_select_person);
        LinearLayout llItem = (LinearLayout) ViewFinder.findViewCached(view, R.id.view_addPassenger_item);

        PassengerBean passenger = passengers.get(position);

        // Skipped while no states are loaded, so a recycled checkbox then keeps whatever state it
        // last showed.
        if (checkedStates.size() > 0) {
            cb.setChecked(checkedStates.get(position));
        }

        nameTv.setText(passenger.getName());
        idCardTv.setText(BiquUtils.documentTypeName(passenger.getCtype()) + ":" + passenger.getCno());

        // A new listener on each bind means a recycled row's click always uses its current
        // position.
        CheckToggleListener listener = new CheckToggleListener();
        listener.setPosition(position);
        llItem.setOnClickListener(listener);

        return view;
    }

    /* class selected person listener */
    class CheckToggleListener implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (checkedStates.size() > 0) {
                // Flips only the stored state; the checkbox catches up on the redraw that
                // setItemChecked triggers.
                if (checkedStates.get(position)) {
                    setItemChecked(position, false);
                } else {
                    setItemChecked(position, true);
                }
            }
        }
    }

}
