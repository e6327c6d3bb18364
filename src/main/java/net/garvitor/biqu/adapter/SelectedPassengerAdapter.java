/*
 * Lists the passengers chosen for a booking, each with a name, a document type and number, and a
 * delete icon. Every bind inflates a fresh row and attaches a PassengerDeleteListener, which hands
 * the passenger to the payment screen's presenter for removal, so the context has to be that
 * activity. The getter and setter share the same list reference with callers.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovo.common.util.CollectionUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.ViewFinder;

public class SelectedPassengerAdapter extends BaseAdapter {

    /**
     * Package-private so PassengerDeleteListener can reach the activity behind it.
     */
    final Context context;
    private List<PassengerBean> passengers;


    public List<PassengerBean> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<PassengerBean> passengers) {
        this.passengers = passengers;
    }

    public SelectedPassengerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null or empty lists show no rows.
        return CollectionUtils.isEmpty(passengers) ? 0 : passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so the row and its listener are always new and no stale state
        // carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.view_show_person_item, null);
        TextView nameTv = (TextView) ViewFinder.findViewCached(view, R.id.tv_add_person_name);
        TextView idCardTv = (TextView) ViewFinder.findViewCached(view, R.id.tv_add_person_idcard);
        ImageView deleteIv = (ImageView) ViewFinder.findViewCached(view, R.id.imv_passenger_del);

        PassengerBean passenger = passengers.get(position);
        nameTv.setText(passenger.getName());
        idCardTv.setText(BiquUtils.documentTypeName(passenger.getCtype()) + ":" + passenger.getCno());

        PassengerDeleteListener listener = new PassengerDeleteListener(this, passenger);
        deleteIv.setOnClickListener(listener);

        return view;
    }

}
