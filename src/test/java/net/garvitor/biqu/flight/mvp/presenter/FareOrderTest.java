package net.garvitor.biqu.flight.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;

import org.junit.Test;

/** The international list's sort tabs. */
public class FareOrderTest {

    /** A fare: first leg's departure and arrival time, its number of flights, its price. */
    private static Ticket fare(String no, String dep, String arr, int flights, double price) {
        StringBuilder segments = new StringBuilder();
        for (int i = 0; i < flights; i++) {
            segments.append(i == 0 ? "" : ",").append("{}");
        }
        return new Gson().fromJson("{\"flightNo\":\"" + no + "\",\"adtPrice\":" + price + ",\"routes\":[{"
                + "\"departureDate\":\"2027-01-05\",\"departureTime\":\"" + dep + "\",\"arrivalDate\":\"2027-01-05\","
                + "\"arrivalTime\":\"" + arr + "\",\"segments\":[" + segments + "]}]}", Ticket.class);
    }

    private static List<String> order(String sortType, List<Ticket> fares) {
        List<Ticket> sorted = new ArrayList<>(fares);
        Collections.sort(sorted, FlightSearchPresenter.fareOrder(sortType));
        List<String> out = new ArrayList<>();
        for (Ticket t : sorted) {
            out.add(t.getFlightNo());
        }
        return out;
    }

    @Test
    public void eachSortTabOrdersTheFaresItsWayTiesByPrice() {
        List<Ticket> fares = Arrays.asList(
                fare("A", "09:00", "15:00", 2, 1800),   // via a stop, cheapest, 6 h
                fare("B", "07:30", "12:30", 1, 2600),   // direct, 5 h
                fare("C", "13:00", "16:00", 1, 2200));  // direct, 3 h
        assertEquals(Arrays.asList("C", "B", "A"), order("SORTDILINE", fares));
        assertEquals(Arrays.asList("A", "C", "B"), order("SORTLOWPRICE", fares));
        assertEquals(Arrays.asList("C", "B", "A"), order("SORTSHORTTIME", fares));
        assertEquals(Arrays.asList("B", "A", "C"), order("TAKEOFFEARLY", fares));
        assertEquals(Arrays.asList("C", "A", "B"), order("TAKEOFFLATE", fares));
        assertEquals(Arrays.asList("B", "A", "C"), order("ARRIVEEARLY", fares));
        assertEquals(Arrays.asList("C", "A", "B"), order("ARRIVELATE", fares));
    }
}
