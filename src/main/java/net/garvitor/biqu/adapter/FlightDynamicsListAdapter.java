package net.garvitor.biqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.data.AppDataManager;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;

/**
 * Rows of the flight dynamics list: airline, flight number, planned departure and arrival time
 * (from "yyyy-MM-dd'T'HH:mm:ss") and the airports with their terminals. A tap hands the row's flight
 * to the item click listener.
 */
public class FlightDynamicsListAdapter extends RecyclerView.Adapter<FlightDynamicsListViewHolder> {

    /** Tap on one flight of the list. */
    public interface OnItemClickListener {
        void onItemClick(FlightDynamicsListBean bean);
    }

    private final Context context;
    /** The searched departure and arrival cities. */
    final CityBean toCity;
    final CityBean fromCity;
    private List<FlightDynamicsListBean> data = new ArrayList<FlightDynamicsListBean>();
    private OnItemClickListener onItemClickListener;

    public FlightDynamicsListAdapter(Context context, CityBean toCity, CityBean fromCity) {
        this.context = context;
        this.toCity = toCity;
        this.fromCity = fromCity;
    }

    public void setData(List<FlightDynamicsListBean> data) {
        this.data = data == null ? new ArrayList<FlightDynamicsListBean>() : data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public FlightDynamicsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flight_dynamics_list, parent, false);
        return new FlightDynamicsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlightDynamicsListViewHolder holder, int position) {
        final FlightDynamicsListBean bean = data.get(position);
        String airline = BiquUtils.safeSubstring(bean.getFlightNo(), 0, 2);
        holder.mFlightName.setText(AppDataManager.getInstance().getAirportData().getAirlineName(airline));
        holder.mFlightNum.setText(bean.getFlightNo());
        holder.mPlanTakeOffDate.setText(DateUtils.formatDate(bean.getDepDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        holder.mPlanLandDate.setText(DateUtils.formatDate(bean.getArrDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        holder.mDepartAirportName.setText(airportText(bean.getDepartureAirport(), bean.getDepartureTerminal()));
        holder.mArrAirportName.setText(airportText(bean.getArriveAirport(), bean.getArriveTerminal()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    /** The airport's short name (its code when unknown) followed by the terminal, if any. */
    static String airportText(String code, String terminal) {
        CityBean airport = AppDataManager.getInstance().getAirportData().findAirport(code);
        String name = airport != null && !BiquUtils.isEmpty(airport.getAirportShort()) ? airport.getAirportShort() : code;
        return BiquUtils.isEmpty(terminal) ? name : name + terminal;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
