/*
 * Stand-in for the app's backend: flight dynamics (a flight's live status). The flights are the
 * schedule DataSet ships (a city pair's through FlightApi.flightsOn); their state on a day is
 * computed from the schedule and the server's clock: before departure "计划" (planned, estimated =
 * scheduled), in the air "起飞" (departed), after arrival "到达" (arrived). A flight number that
 * flies several legs in the set (a flight with stops) answers the whole trip as segNo "0" and its
 * legs as "1", "2", ...; a direct flight answers segNo "0" alone.
 *   biqu/fslist   (departure, arrival: city or airport codes, date yyyy-MM-dd): the flights of the
 *                 day between them, as FlightDynamicsListBean rows ("list"), empty when none fly;
 *   biqu/fsdetail (fno, date): the flight's legs that day, as FlightDynamicsDetailBean rows ("list"),
 *                 empty when it does not fly that day.
 * Times go out as yyyy-MM-dd'T'HH:mm:ss, the form the screens parse.
 */
package net.garvitor.biqu.standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicsApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final StandInServer server;

    public DynamicsApi(StandInServer server) {
        this.server = server;
        server.route("biqu/fslist", this::list);
        server.route("biqu/fsdetail", this::detail);
    }

    /** biqu/fslist: the flights between two cities (or airports) on a day. */
    private Map<String, Object> list(StandInServer.Request r) {
        LocalDate day = day(r.param("date"));
        String from = r.param("departure");
        String to = r.param("arrival");
        if (from == null || to == null || day == null) {
            return StandInServer.reply(401, "请选择出发城市、到达城市和日期");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : server.flights.flightsOn(from, to, day)) {
            LocalDateTime[] times = times(f, day);
            rows.add(row("flightNo", f.get("flightNo"), "departureAirport", f.get("departure"),
                    "arriveAirport", f.get("arrival"), "departureTerminal", "T2", "arriveTerminal", "T2",
                    "depDateTime", times[0].format(TIME), "arrDateTime", times[1].format(TIME)));
        }
        rows.sort((a, b) -> ((String) a.get("depDateTime")).compareTo((String) b.get("depDateTime")));
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("list", rows);
        return out;
    }

    /** biqu/fsdetail: a flight number's legs on a day, with their state. */
    private Map<String, Object> detail(StandInServer.Request r) {
        LocalDate day = day(r.param("date"));
        String no = r.param("fno");
        if (no == null || no.trim().isEmpty()) {
            return StandInServer.reply(401, "请输入航班号");
        }
        if (day == null) {
            return StandInServer.reply(401, "请选择日期");
        }
        List<Map<String, Object>> legs = new ArrayList<>();
        for (Map<String, Object> f : flightsOn(day)) {
            if (no.trim().equalsIgnoreCase((String) f.get("flightNo"))) {
                legs.add(f);
            }
        }
        legs.sort((a, b) -> ((String) a.get("departureTime")).compareTo((String) b.get("departureTime")));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (!legs.isEmpty()) {
            LocalDateTime now = LocalDateTime.now();
            Map<String, Object> first = legs.get(0);
            Map<String, Object> last = legs.get(legs.size() - 1);
            LocalDateTime start = times(first, day)[0];
            LocalDateTime end = times(last, day)[1];
            while (end.isBefore(start)) {
                end = end.plusDays(1);
            }
            rows.add(state(first, (String) first.get("departure"), (String) last.get("arrival"), start, end, "0", now));
            if (legs.size() > 1) {
                LocalDateTime legStart = start;
                for (int i = 0; i < legs.size(); i++) {
                    Map<String, Object> f = legs.get(i);
                    LocalDateTime[] t = times(f, legStart.toLocalDate());
                    rows.add(state(f, (String) f.get("departure"), (String) f.get("arrival"), t[0], t[1],
                            String.valueOf(i + 1), now));
                    legStart = t[1];
                }
            }
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("list", rows);
        return out;
    }

    /** One FlightDynamicsDetailBean: scheduled times, and estimated / actual ones by the clock. */
    private static Map<String, Object> state(Map<String, Object> f, String from, String to, LocalDateTime dep,
            LocalDateTime arr, String segNo, LocalDateTime now) {
        String state = now.isBefore(dep) ? "计划" : now.isBefore(arr) ? "起飞" : "到达";
        Map<String, Object> row = row("flightNo", f.get("flightNo"), "segNo", segNo, "departureAirport", from,
                "arriveAirport", to, "departureTerminal", "T2", "arriveTerminal", "T2",
                "depScheduled", dep.format(TIME), "arrScheduled", arr.format(TIME), "flightState", state,
                "rate", "92%");
        if ("计划".equals(state)) {
            row.put("depEstimated", dep.format(TIME));
            row.put("arrEstimated", arr.format(TIME));
        } else {
            row.put("depActual", dep.format(TIME));
            if ("到达".equals(state)) {
                row.put("arrActual", arr.format(TIME));
            }
        }
        return row;
    }

    /** The flights of the set that fly on the day (by their days of the week). */
    private List<Map<String, Object>> flightsOn(LocalDate day) {
        String weekday = String.valueOf(day.getDayOfWeek().getValue());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : server.data.flights) {
            if (((String) f.get("days")).contains(weekday)) {
                out.add(f);
            }
        }
        return out;
    }

    /** Departure and arrival of a flight leaving on the day; an arrival before departure is the next day. */
    private static LocalDateTime[] times(Map<String, Object> f, LocalDate day) {
        LocalDateTime dep = LocalDateTime.of(day, LocalTime.parse((String) f.get("departureTime")));
        LocalDateTime arr = LocalDateTime.of(day, LocalTime.parse((String) f.get("arrivalTime")));
        if (arr.isBefore(dep)) {
            arr = arr.plusDays(1);
        }
        return new LocalDateTime[]{dep, arr};
    }

    private static LocalDate day(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
