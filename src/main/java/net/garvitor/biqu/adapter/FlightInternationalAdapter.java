/*
 * Lists international flight tickets, one row per ticket, in a one-way or round-trip layout chosen
 * by the twoWay flag passed to setTickets. Each row shows the price and the outbound route's
 * times, airports with terminals, transfer or direct marker and duration. In round-trip mode it
 * shows the same for the second route. Tapping a row's service marks checks the network, shows a
 * shared progress dialog, and asks ApiClient for the fare rule by the ticket's cache key. On
 * success it shows the returned description in a tips dialog.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovo.common.util.ListUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.Segment;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.BQProgressDialog;
import net.garvitor.biqu.views.TipsDialog;

public class FlightInternationalAdapter extends BaseAdapter {

	private List<Ticket> tickets = null;
	Context context;

	public FlightInternationalAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Created on first use by showProgress and kept afterwards, so every later request reuses the
	 * same dialog.
	 */
	protected BQProgressDialog progressDialog;
    public BQProgressDialog showProgress(String p){
        if(progressDialog==null){
            progressDialog=new BQProgressDialog(context, R.layout.dialog_progress);
            // The dialog is not cancelable, so back is handled by the key listener instead. It
            // dismisses the dialog and returns false, leaving the event unconsumed.
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode== KeyEvent.KEYCODE_BACK){
                        dismissProgress();
                    }
                    return false;
                }
            });
        }
        // p must be non-null. An empty message keeps whatever text the reused dialog showed last.
        if(p.length()>0){
            progressDialog.setMessage(p);
        }
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgress(){
        // Does nothing if the dialog was never created or is already hidden, so both request
        // callbacks can call it unconditionally.
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();

        }
    }
    /**
     * Holds the latest rule dialog so the click handler on its content can cancel it. Each
     * successful response replaces it.
     */
    TipsDialog tipsDialog;

	private boolean twoWay;

	public void setTickets(List<Ticket> tickets,boolean twoWay) {
		this.tickets = tickets;
		this.twoWay=twoWay;
	}

	@Override
	public int getCount() {
		return tickets == null ? 0 : tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row gets the same type from twoWay: 0 selects the one-way layout and 1 the
		// round-trip layout.
		return twoWay ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int type=getItemViewType(position);
		
		if (convertView == null) {
			
			if(type==0){
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_find_flight_international, null);
			}else if(type==1){
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_find_flight_international_twoway, null);
			}else{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_find_flight, null);
			}
		}

		// This is checked after inflation; an out-of-range position returns null instead of a row.
		if (position < 0 || position > tickets.size() - 1) {
			return null;
		}

		final Ticket ticket = tickets.get(position);

		TextView cabinClass = (TextView) convertView.findViewById(R.id.flightCabinClass);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		TextView departureTime = (TextView) convertView.findViewById(R.id.departureTime);
		TextView departureAirport = (TextView) convertView.findViewById(R.id.departureAirport);
		TextView transferAirport = (TextView) convertView.findViewById(R.id.transferAirport);
		TextView duration = (TextView) convertView.findViewById(R.id.duration);

		TextView arrivalTime = (TextView) convertView.findViewById(R.id.arrivalTime);
		TextView arrivalAirport = (TextView) convertView.findViewById(R.id.arrivalAirport);

		TextView routeInfo = (TextView) convertView.findViewById(R.id.routeInfo);
		TextView plusDay = (TextView) convertView.findViewById(R.id.plusDay);
		TextView others = (TextView) convertView.findViewById(R.id.serviceTags);
		ImageView durationIcon = (ImageView) convertView.findViewById(R.id.durationIcon);
		ImageView airLineLogo = (ImageView) convertView.findViewById(R.id.airLineLogo);

		// Whole prices drop the decimals and carry no currency sign: 1200.0 truncates to 1200 with
		// no remainder, so "1200" is shown, while 1200.5 stays "1200.5".
		double p = ticket.getAdtPrice();
		int i = (int) ticket.getAdtPrice();
		if (p - i == 0) {
			price.setText(String.valueOf(i));
		} else {
			price.setText(String.valueOf(ticket.getAdtPrice()));
		}

		// The first route is the outbound leg, so getRoutes() must hold at least one route.
		final Route route = ticket.getRoutes().get(0);

		// Cabin class is hidden on every row, and plusDay is reset to visible each time. A
		// recycled row that hid it therefore shows it again unless this route's plusDay is exactly
		// "0".
		cabinClass.setVisibility(View.GONE);
		plusDay.setVisibility(View.VISIBLE);
		
		final SpannableStringBuilder ssb = BiquUtils.buildServiceMarks(ticket.getCabinServices());
		if(ssb != null){
			others.setVisibility(View.VISIBLE);
			others.setText(ssb);
			others.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The rule request is sent only when checkNetwork returns true.
					if(BiquUtils.checkNetwork(context, true)){
						showProgress("处理中...");
						EncryptedParams params=new EncryptedParams();
						params.addParam("cacheKey", ticket.getAdtCacheKey());
						ApiClient.getInstance().getRule(params, new JsonResponseHandler<HttpResponse>(HttpResponse.class) {
							@Override
							public void onFailure(int statusCode, HttpResponse response) {
								// A failure only hides the progress dialog; no message is shown.
								dismissProgress();
							}

							@Override
							public void onSuccess(int statusCode, HttpResponse response) {
								dismissProgress();
								// A missing "desc" opens the dialog with empty text.
								String desc = response.getDesc();
								// The description goes into a padded TextView appended to the
								// inflated dialog_simple layout. Tapping that content cancels the
								// tips dialog.
								LinearLayout contentView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.dialog_simple, null);
								TextView tv = new TextView(context);
								tv.setGravity(Gravity.CENTER_VERTICAL);
								tv.setText(desc);
								tv.setPadding(15, 15, 15, 15);
								contentView.addView(tv);
								tipsDialog = new TipsDialog(context, 0.8f, contentView);
								tipsDialog.show();
								contentView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										tipsDialog.cancel();
									}
								});
							}
						});
					}
				}
			});
		}else{
			others.setVisibility(View.GONE);
		}

		departureAirport.setText(BiquUtils.translateAirlineName(route.getDeparture()));
		departureTime.setText(route.getDepartureTime());
		arrivalTime.setText(route.getArrivalTime());

		airLineLogo.setImageDrawable(BiquUtils.loadAirlineLogo(context,
				ticket.getAirLine()));
		arrivalAirport.setText(BiquUtils.translateAirlineName(route.getArrival()));
		routeInfo.setText(BiquUtils.buildRouteText(route));

		// Terminals, transfer point and duration are filled in only when the route has segments;
		// otherwise those views keep the recycled row's values.
		if (!ListUtils.isEmpty(route.getSegments())) {

			Segment firstSegment = route.getSegments().get(0);
			Segment lastSegment = firstSegment;

			// With several segments, the last one supplies the arrival terminal and the first
			// segment's arrival airport is shown as the transfer point. For example, segments A→B
			// and B→C show B as the transfer and C's arrival terminal. With one segment, first and
			// last are the same.
			if (route.getSegmentSize() > 1) {

				lastSegment = route.getSegments().get(
						route.getSegments().size() - 1);
				
				// plusDay is hidden only when it is exactly "0"; otherwise it stays shown.
				if (!TextUtils.isEmpty(route.getPlusDay()) && route.getPlusDay().equals("0")) {
					plusDay.setVisibility(View.GONE);
				}
				
				durationIcon.setImageResource(R.drawable.flight_plain_pla);
				// Only the multi-segment branch makes duration visible; the direct branch leaves
				// its visibility as the recycled row had it.
				duration.setVisibility(View.VISIBLE);

				transferAirport.setText(BiquUtils
						.translateAirlineName(route.getSegments().get(0).getArrivalAirport()));
				duration.setText(route.getRouteDuration());

			} else {
				
				if (!TextUtils.isEmpty(route.getPlusDay()) && route.getPlusDay().equals("0")) {
					plusDay.setVisibility(View.GONE);
				}
				
				transferAirport.setText("直飞");
				durationIcon.setImageResource(R.drawable.flight_plain_dop);
				duration.setText(route.getRouteDuration());
			}

			// Terminals are appended to the airport names already set above, so those setText
			// calls must come first. The departure terminal is appended as it is, while an empty
			// arrival terminal leaves the name alone.
			departureAirport.setText(departureAirport.getText()+firstSegment.getTerminal());
			if(TextUtils.isEmpty(lastSegment.getTerminalArrival())){
				arrivalAirport.setText(arrivalAirport.getText());
			}else{
				arrivalAirport.setText(arrivalAirport.getText()+lastSegment.getTerminalArrival());
			}
		}
		
		// The return-leg views exist only in the round-trip layout, so they are looked up only for
		// type 1.
		if(type==1){
			TextView returnDepartureTime = (TextView) convertView.findViewById(R.id.returnDepartureTime);
			TextView returnDepartureAirport = (TextView) convertView.findViewById(R.id.returnDepartureAirport);
			TextView returnTransferAirport = (TextView) convertView.findViewById(R.id.returnTransferAirport);
			TextView returnDuration = (TextView) convertView.findViewById(R.id.returnDuration);
			TextView returnArrivalTime = (TextView) convertView.findViewById(R.id.returnArrivalTime);
			TextView returnArrivalAirport = (TextView) convertView.findViewById(R.id.returnArrivalAirport);
			TextView returnRouteInfo = (TextView) convertView.findViewById(R.id.returnRouteInfo);
			
			ImageView returnDurationIcon = (ImageView) convertView.findViewById(R.id.returnDurationIcon);
			ImageView returnAirLineLogo = (ImageView) convertView.findViewById(R.id.returnAirLineLogo);

			// The second route is the return leg; with fewer than two routes, the return views
			// keep their recycled contents.
			if(!ListUtils.isEmpty(ticket.getRoutes()) && ticket.getRoutes().size() > 1){
				
				final Route routeReturnOne = ticket.getRoutes().get(1);
				
				returnDepartureAirport.setText(BiquUtils.translateAirlineName(routeReturnOne.getDeparture()));
				returnDepartureTime.setText(routeReturnOne.getDepartureTime());
				returnArrivalTime.setText(routeReturnOne.getArrivalTime());

				returnAirLineLogo.setImageDrawable(BiquUtils.loadAirlineLogo(context,
						ticket.getAirLine()));
				returnArrivalAirport.setText(BiquUtils.translateAirlineName(routeReturnOne.getArrival()));
				returnRouteInfo.setText(BiquUtils.buildRouteText(routeReturnOne));

				if (!ListUtils.isEmpty(routeReturnOne.getSegments())) {

					Segment firstSegment = routeReturnOne.getSegments().get(0);
					Segment lastSegment = null;

					// lastSegment is assigned only inside this branch, so the append below relies
					// on getSegmentSize() being positive whenever the segment list is non-empty.
					if (routeReturnOne.getSegmentSize() > 0) {

						if (routeReturnOne.getSegmentSize() > 1) {

							lastSegment = routeReturnOne.getSegments().get(
									routeReturnOne.getSegments().size() - 1);
							
							returnDurationIcon.setImageResource(R.drawable.flight_plain_pla);
							returnDuration.setVisibility(View.VISIBLE);

							returnTransferAirport.setText(BiquUtils
									.translateAirlineName(routeReturnOne.getSegments().get(0).getArrivalAirport()));
							returnDuration.setText(routeReturnOne.getRouteDuration());

						} else {
							
							returnDurationIcon.setImageResource(R.drawable.flight_plain_dop);
							returnTransferAirport.setText("直飞");
							returnDuration.setText(routeReturnOne.getRouteDuration());
							
							lastSegment = firstSegment;
						}
					}

					returnDepartureAirport.setText(returnDepartureAirport.getText()+firstSegment.getTerminal());
					// Unlike the outbound leg, the return arrival terminal is appended even when
					// it is empty.
					returnArrivalAirport.setText(returnArrivalAirport.getText()+lastSegment.getTerminalArrival());
					
				}
			}
		}
		
		return convertView;
	}
}
