package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;

import cn.jiajixin.nuwa.Hack;

/**
 * International list: the tapped ticket goes to booking, as FlightTicketItemClickListener does for the other flight list.
 */
class TicketItemClickListener implements AdapterView.OnItemClickListener {
    final FlightSearchBeatActivity activity;

    TicketItemClickListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.tickets == null) {
            return;
        }
        List<Ticket> chosen = new ArrayList<Ticket>();
        chosen.add(activity.tickets.get(position));
        Intent intent = new Intent(activity, TicketPaymentActivity.class);
        intent.putExtra(FlightSearchBeatActivity.SEARCH_INFO_KEY, activity.searchHistory);
        intent.putExtra("KEY_TICKET_INFO", (Serializable) chosen);
        activity.startActivity(intent);
    }
}
