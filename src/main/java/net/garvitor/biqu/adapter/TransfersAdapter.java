package net.garvitor.biqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.data.AppDataManager;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;

/**
 * Rows of a flight with stops: one per leg (segNo "0" is the whole trip, "1", "2" its legs), with
 * the flight state beside the flight number and the planned times. A tap hands the leg to the item
 * click listener.
 */
public class TransfersAdapter extends RecyclerView.Adapter<FlightDynamicsTransfersListViewHolder> {

    /** Tap on one leg. */
    public interface OnItemClickListener {
        void onItemClick(FlightDynamicsDetailBean bean);
    }

    private final Context context;
    private List<FlightDynamicsDetailBean> data = new ArrayList<FlightDynamicsDetailBean>();
    private OnItemClickListener onItemClickListener;

    public TransfersAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FlightDynamicsDetailBean> data) {
        this.data = data == null ? new ArrayList<FlightDynamicsDetailBean>() : data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public FlightDynamicsTransfersListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flight_dynamics_list, parent, false);
        return new FlightDynamicsTransfersListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlightDynamicsTransfersListViewHolder holder, int position) {
        final FlightDynamicsDetailBean bean = data.get(position);
        String airline = BiquUtils.safeSubstring(bean.getFlightNo(), 0, 2);
        holder.mFlightName.setText(AppDataManager.getInstance().getAirportData().getAirlineName(airline));
        String state = BiquUtils.isEmpty(bean.getFlightState()) ? "" : " " + bean.getFlightState();
        holder.mFlightNum.setText(bean.getFlightNo() + state);
        holder.mPlanTakeOffDate.setText(DateUtils.formatDate(bean.getDepScheduled(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        holder.mPlanLandDate.setText(DateUtils.formatDate(bean.getArrScheduled(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        holder.mDepartAirportName.setText(FlightDynamicsListAdapter.airportText(bean.getDepartureAirport(), bean.getDepartureTerminal()));
        holder.mArrAirportName.setText(FlightDynamicsListAdapter.airportText(bean.getArriveAirport(), bean.getArriveTerminal()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
