/*
 * Keeps the seven widgets of one transfer flight row for an adapter to fill.
 */
package net.garvitor.biqu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.garvitor.biqu.R;

/**
 * Its fields match the plain list holder one for one. Unlike that holder, its constructor is
 * public.
 */
class FlightDynamicsTransfersListViewHolder extends RecyclerView.ViewHolder {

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

    public FlightDynamicsTransfersListViewHolder(View itemView) {
        super(itemView);
        // Must follow super so itemView exists. It fills every annotated field and fails at
        // construction if the row lacks one of the ids.
        ButterKnife.inject(this, itemView);
    }
}
