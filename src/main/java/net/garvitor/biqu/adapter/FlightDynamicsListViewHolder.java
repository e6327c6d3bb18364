/*
 * Keeps the seven widgets of one flight-dynamics list row, so an adapter can fill them without
 * searching for views on every bind.
 */
package net.garvitor.biqu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.garvitor.biqu.R;

class FlightDynamicsListViewHolder extends RecyclerView.ViewHolder {

    /**
     * The fields are package-private because the injector in the same package assigns them
     * directly.
     */
    @InjectView(R.id.iv_fdl_icon)
    ImageView mIcon;
    @InjectView(R.id.tv_fdl_flight_name)
    TextView mFlightName;
    @InjectView(R.id.tv_fdl_flight_num)
    TextView mFlightNum;
    @InjectView(R.id.tv_fdl_planned_depart_time)
    TextView mPlanTakeOffDate;
    @InjectView(R.id.tv_fdl_depart_airport_name)
    TextView mDepartAirportName;
    @InjectView(R.id.tv_fdl_planned_arrival_time)
    TextView mPlanLandDate;
    @InjectView(R.id.tv_fdl_arr_airport_name)
    TextView mArrAirportName;

    FlightDynamicsListViewHolder(View itemView) {
        super(itemView);
        // Runs after super so that itemView is already set. A missing id in the row layout fails
        // here, when the holder is constructed.
        ButterKnife.inject(this, itemView);
    }
}
