/*
 * Lists fare tickets in rows that show the price, the cabin class, service marks and a seat-count
 * hint, and hands the chosen one back to the calling screen. setTickets and setRedisKey must be
 * called before rows are drawn. The context must be an Activity, because booking sets its result
 * to the ticket and redisKey and then finishes it. Tapping anywhere else on a row shows that
 * ticket's service tips.
 */
package net.garvitor.biqu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvovo.common.util.ListUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.ViewFinder;

public class BallotAdapter extends BaseAdapter {

	private List<Ticket> tickets;
	Context context;
	
	/**
	 * These are cabin-level codes compared with getCabinLev(); any value other than the economy or
	 * first code gets the business label.
	 */
	private final String cabinEconomy="ECONOMY";
	private final String cabinFirst="FIRST";
	private final String cabinBusiness="BUSINESS";


	
	
	public BallotAdapter(Context context) {
		this.context = context;
	}

	String redisKey;
	
	public void setRedisKey(String redisKey) {
		this.redisKey = redisKey;
	}
	
	public void setTickets(List<Ticket> tickets) {
		this.tickets = tickets;
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(tickets) ? 0 : tickets.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballot,
					null);
		}
		
		TextView btnBook = ViewFinder.findViewCached(convertView, R.id.btnBook);
		TextView price = ViewFinder.findViewCached(convertView, R.id.price);
		TextView tagServices = ViewFinder.findViewCached(convertView, R.id.tagServices);
		TextView others = ViewFinder.findViewCached(convertView, R.id.others);
		TextView cabinClass = ViewFinder.findViewCached(convertView, R.id.cabinClass);

		final Ticket ticket = tickets.get(position);
		

		// A null result from buildServiceMarks means there is nothing to show, so the tag view is
		// hidden rather than left with a recycled row's text.
		SpannableStringBuilder ssb = BiquUtils.buildServiceMarks(ticket.getCabinServices());
		if(ssb != null){
			tagServices.setVisibility(View.VISIBLE);
			tagServices.setText(ssb);
		}else{
			tagServices.setVisibility(View.GONE);
		}
		
		

		// Only the first route's segments are checked, so getRoutes() must hold at least one
		// route. With several segments the hint starts hidden and is shown if any non-empty cabin
		// count parses below 9; for example, counts "12" and "4" show it.
		if(ticket.getRoutes().get(0).getSegments().size() > 1){
			others.setVisibility(View.GONE);
			for(int i=0; i<ticket.getRoutes().get(0).getSegments().size(); i++){
				if(!TextUtils.isEmpty(ticket.getRoutes().get(0).getSegments().get(i).getCabinNum()) && Integer.parseInt(ticket.getRoutes().get(0).getSegments().get(i).getCabinNum()) < 9){
					others.setVisibility(View.VISIBLE);
				}
			}
		}else if(ticket.getRoutes().get(0).getSegments().size() == 1){
			// With a single segment whose count is empty, or with no segments at all, the hint
			// keeps whatever visibility the recycled row had. A non-numeric count makes parseInt
			// throw.
			if(!TextUtils.isEmpty(ticket.getRoutes().get(0).getSegments().get(0).getCabinNum())){
				if(Integer.parseInt(ticket.getRoutes().get(0).getSegments().get(0).getCabinNum()) < 9){
					others.setVisibility(View.VISIBLE);
				}else{
					others.setVisibility(View.GONE);
				}
			}
		}
		
		// getCabinLev() must be non-null, since equals is called on it.
		if(ticket.getCabinLev().equals(cabinEconomy)){
			cabinClass.setText("经济舱");
		}else if(ticket.getCabinLev().equals(cabinFirst)){
			cabinClass.setText("头等舱");
		}else{
		    cabinClass.setText("商务舱");
		}
		
		double p = ticket.getAdtBaseFare();
		// Whole fares print without decimals: 680.0 truncates to 680 and the difference is 0,
		// giving "¥680", while 680.5 prints as "¥680.5".
		int i = (int) ticket.getAdtBaseFare();
		if (p - i == 0) {
			price.setText("¥" + String.valueOf(i));
		} else {
			price.setText("¥" + ticket.getAdtBaseFare());
		}
		
		/*
		 * 预定
		 */
		btnBook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The ticket is cast to Serializable for the extra, so the cast throws unless
				// Ticket implements it.
				intent.putExtra("KEY_SELECT_TICKET", (java.io.Serializable) ticket);
				intent.putExtra("REDISKEY", redisKey);
				((Activity)context).setResult(Activity.RESULT_OK, intent);
				((Activity)context).finish();
			}
		});
		
		/*
		 * 订单服务标签
		 */
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BiquUtils.showServiceTips(context, ticket.getCabinServices());
			}
		});
		
		return convertView;
	}
}
