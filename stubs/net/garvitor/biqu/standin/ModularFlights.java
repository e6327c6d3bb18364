/*
 * Stand-in for the backend's answers to the modular flight screens (the domestic and international
 * lists FlightSearchGN/GJ and their calendar): the same search and price-calendar endpoints as the
 * old list (FlightApi), read under the modular requests' field names (chdNum for cnnNum, departure
 * and arrivals for o3Code and d3Code) and answered with the modular names beside the old ones
 * (packages for ticketPackages, src for the search's redisKey, and each flight's lowest business
 * or first class fare as minPriceFB, which the domestic list shows when that cabin is filtered).
 */
package net.garvitor.biqu.standin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ModularFlights {

    public ModularFlights(StandInServer server) {
        for (String action : new String[] {"biqu/advancedsearch2", "biqu/advancedsearch"}) {
            StandInServer.Endpoint[] search = new StandInServer.Endpoint[1];
            search[0] = server.route(action, r -> {
                alias(r, "chdNum", "cnnNum");
                Map<String, Object> out = search[0].handle(r);
                Object object = out.get("object");
                if (object instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> flights = (Map<String, Object>) object;
                    flights.put("packages", flights.get("ticketPackages"));
                    flights.put("src", flights.get("redisKey"));
                    highCabinFares(server, flights);
                }
                return out;
            });
        }
        StandInServer.Endpoint[] calendar = new StandInServer.Endpoint[1];
        calendar[0] = server.route("biqu/pricecalendar", r -> {
            alias(r, "departure", "o3Code");
            alias(r, "arrivals", "d3Code");
            return calendar[0].handle(r);
        });
    }

    /** Adds minPriceFB (and its cabin) to each flight of the search offering business or first class. */
    @SuppressWarnings("unchecked")
    private static void highCabinFares(StandInServer server, Map<String, Object> flights) {
        Map<String, List<FlightApi.Fare>> byMark = server.flights.searches.get(flights.get("redisKey"));
        Object packages = flights.get("ticketPackages");
        if (byMark == null || !(packages instanceof List)) {
            return;
        }
        for (Map<String, Object> p : (List<Map<String, Object>>) packages) {
            FlightApi.Fare best = null;
            for (FlightApi.Fare fare : byMark.getOrDefault(p.get("flightMark"), Collections.emptyList())) {
                if (!"ECONOMY".equals(fare.cabin) && (best == null || fare.adtBaseFare < best.adtBaseFare)) {
                    best = fare;
                }
            }
            if (best != null) {
                p.put("minPriceFB", String.valueOf(best.adtBaseFare));
                p.put("minPriceFBCabinLev", best.cabin);
            }
        }
    }

    /** Gives the modular field's value under the old name, when only the modular one came. */
    private static void alias(StandInServer.Request r, String modular, String old) {
        if (r.param(old) == null && r.param(modular) != null) {
            r.params.put(old, r.param(modular));
        }
    }
}
