/*
 * Stand-in for the app's backend: the small data set the stand-in server ships (cities, airports,
 * airlines, nations, holidays, flights, pop-ups). Rows are kept as maps whose keys are the JSON field
 * names the app's Gson beans read (common.bean.CityBean, common.bean.flight.AirCompany, bean.NationBean,
 * common.bean.Holiday, bean.PopContentBean). Version tags are digests of the lists, so they change only
 * with the data.
 */
package net.garvitor.biqu.standin;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSet {

    /** Cities: type "1" domestic, "2" international; spell is the full romanisation, pinyin the initials. */
    public final List<Map<String, Object>> cities = Arrays.asList(
            city("1", "北京", "BJS", "1", "beijing", "bj", "中国", "CN"),
            city("2", "上海", "SHA", "1", "shanghai", "sh", "中国", "CN"),
            city("3", "广州", "CAN", "1", "guangzhou", "gz", "中国", "CN"),
            city("4", "成都", "CTU", "1", "chengdu", "cd", "中国", "CN"),
            city("5", "东京", "TYO", "2", "dongjing", "dj", "日本", "JP"),
            city("6", "曼谷", "BKK", "2", "mangu", "mg", "泰国", "TH"),
            city("7", "新加坡", "SIN", "2", "xinjiapo", "xjp", "新加坡", "SG"));

    /** Airports: parentId is the id of the airport's city. */
    public final List<Map<String, Object>> airports = Arrays.asList(
            airport("101", "1", "北京首都国际机场", "PEK", "1", "首都", "Capital"),
            airport("102", "1", "北京大兴国际机场", "PKX", "1", "大兴", "Daxing"),
            airport("103", "2", "上海虹桥国际机场", "SHA", "1", "虹桥", "Hongqiao"),
            airport("104", "2", "上海浦东国际机场", "PVG", "1", "浦东", "Pudong"),
            airport("105", "3", "广州白云国际机场", "CAN", "1", "白云", "Baiyun"),
            airport("106", "4", "成都双流国际机场", "CTU", "1", "双流", "Shuangliu"),
            airport("107", "5", "东京成田国际机场", "NRT", "2", "成田", "Narita"),
            airport("108", "6", "曼谷素万那普国际机场", "BKK", "2", "素万那普", "Suvarnabhumi"),
            airport("109", "7", "新加坡樟宜国际机场", "SIN", "2", "樟宜", "Changi"));

    public final List<Map<String, Object>> airlines = Arrays.asList(
            airline("1", "CA", "国航", "中国国际航空公司", "95583"),
            airline("2", "MU", "东航", "中国东方航空公司", "95530"),
            airline("3", "CZ", "南航", "中国南方航空公司", "95539"),
            airline("4", "3U", "川航", "四川航空公司", "95378"),
            airline("5", "SQ", "新航", "新加坡航空公司", "4008866000"));

    /** Nations, in the order of weight (lowest first). */
    public final List<Map<String, Object>> nations = Arrays.asList(
            nation("CN", "中国", "China", "zhongguo", "中国", "Z", 1),
            nation("JP", "日本", "Japan", "riben", "日本", "R", 2),
            nation("TH", "泰国", "Thailand", "taiguo", "タイ", "T", 3),
            nation("SG", "新加坡", "Singapore", "xinjiapo", "シンガポール", "X", 4),
            nation("US", "美国", "United States", "meiguo", "アメリカ", "M", 5));

    /** Holidays by day (written yyyyMMdd, sent as yyyy-MM-dd, the key the app's calendars read), badge 休 (day off) or 班 (working day). */
    public final List<Map<String, Object>> holidays = Arrays.asList(
            holiday("20250101", "休", "元旦"), holiday("20250129", "休", "春节"),
            holiday("20250404", "休", "清明节"), holiday("20250501", "休", "劳动节"),
            holiday("20250531", "休", "端午节"), holiday("20250928", "班", "国庆节"),
            holiday("20251001", "休", "国庆节"), holiday("20260101", "休", "元旦"),
            holiday("20260217", "休", "春节"), holiday("20260405", "休", "清明节"),
            holiday("20260501", "休", "劳动节"), holiday("20260619", "休", "端午节"),
            holiday("20260925", "休", "中秋节"), holiday("20261001", "休", "国庆节"),
            holiday("20270101", "休", "元旦"), holiday("20270206", "休", "春节"),
            holiday("20270405", "休", "清明节"), holiday("20270501", "休", "劳动节"),
            holiday("20270609", "休", "端午节"), holiday("20270915", "休", "中秋节"),
            holiday("20271001", "休", "国庆节"));

    /**
     * Pop-up notices the main screen shows at start, each valid from one day to another (yyyyMMdd,
     * both included); a list that tests and a running server may change.
     */
    public final List<Map<String, Object>> popups = new ArrayList<>(Arrays.asList(
            popup("20260915", "20261008", "国庆出行高峰，请提前两小时到达机场办理乘机手续。"),
            popup("20261215", "20270103", "元旦假期机票余量紧张，请尽早预订。"),
            popup("20270115", "20270215", "春运期间部分航班调整，出行前请留意航班动态。")));

    /**
     * Scheduled flights: airports, local times, the days of the week it flies (1 = Monday), the
     * fare per cabin (base fare, in yuan), tax and the seats each cabin offers per day.
     */
    public final List<Map<String, Object>> flights = Arrays.asList(
            flight("CA1501", "CA", "PEK", "SHA", "08:30", "10:45", "A330", "1234567", 1080, 3200, 40),
            flight("MU5102", "MU", "SHA", "PEK", "09:00", "11:20", "B737", "1234567", 980, 2900, 40),
            flight("CZ3101", "CZ", "CAN", "PEK", "13:00", "16:10", "A321", "12345", 1350, 3800, 40),
            flight("CZ3102", "CZ", "PEK", "CAN", "17:30", "20:45", "A321", "12345", 1350, 3800, 40),
            flight("3U8881", "3U", "CTU", "PVG", "07:45", "10:30", "A320", "135", 1120, 0, 40),
            flight("CA925", "CA", "PEK", "NRT", "14:00", "18:30", "B777", "1357", 2600, 7800, 180),
            flight("SQ831", "SQ", "PVG", "SIN", "12:30", "18:05", "A350", "1234567", 2300, 6900, 150),
            flight("CA959", "CA", "PEK", "BKK", "10:20", "14:40", "A330", "246", 2100, 6300, 160),
            // one flight number over two legs: a flight with a stop (flight dynamics show its legs)
            flight("CZ6101", "CZ", "CAN", "CTU", "08:10", "10:30", "A321", "1234567", 1050, 0, 40),
            flight("CZ6101", "CZ", "CTU", "PVG", "11:30", "14:05", "A321", "1234567", 1080, 0, 40));

    /** The version tag of a list: the first 16 hex digits of the MD5 of its JSON. */
    public static String version(List<?> rows) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(new Gson().toJson(rows).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5)).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The holidays on or after the first day of the month yyyyMM. */
    public List<Map<String, Object>> holidaysFrom(String month) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : holidays) {
            if (((String) h.get("sdate")).compareTo(month.substring(0, 4) + "-" + month.substring(4) + "-01") >= 0) {
                out.add(h);
            }
        }
        return out;
    }

    /** The content of the first pop-up valid on the day (yyyyMMdd), or null with none. */
    public Map<String, Object> popupOn(String day) {
        for (Map<String, Object> p : popups) {
            if (day.compareTo((String) p.get("from")) >= 0 && day.compareTo((String) p.get("to")) <= 0) {
                return row("content", p.get("content"));
            }
        }
        return null;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> city(String id, String name, String code, String type, String spell,
            String pinyin, String nation, String nationCode) {
        return row("id", id, "name", name, "threeWord", code, "type", type, "spell", spell, "pinyin", pinyin,
                "nation", nation, "nationCode", nationCode);
    }

    private static Map<String, Object> airport(String id, String cityId, String name, String code, String type,
            String shortName, String en) {
        return row("id", id, "parentId", cityId, "name", name, "threeWord", code, "type", type,
                "airportShort", shortName, "airportEn", en, "spell", en.toLowerCase(), "pinyin", code.toLowerCase());
    }

    private static Map<String, Object> airline(String id, String code, String name, String fullName, String tel) {
        return row("id", id, "code", code, "name", name, "fullName", fullName, "tel", tel,
                "url", "", "logo", "", "yudingKeepDuration", 30);
    }

    private static Map<String, Object> nation(String code, String name, String en, String py, String jp,
            String letter, int weight) {
        return row("nationCode", code, "nationName", name, "nationNameEn", en, "nationNamePY", py,
                "nationNameJP", jp, "firstLetterPY", letter, "weight", weight);
    }

    private static Map<String, Object> holiday(String day, String badge, String name) {
        return row("sdate", day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6), "badge", badge, "name", name);
    }

    private static Map<String, Object> popup(String from, String to, String content) {
        return row("from", from, "to", to, "content", content);
    }

    private static Map<String, Object> flight(String no, String airline, String from, String to, String dep,
            String arr, String model, String days, int economy, int business, int tax) {
        Map<String, Object> fares = row("ECONOMY", economy);
        if (business > 0) {
            fares.put("BUSINESS", business);
        }
        return row("flightNo", no, "airline", airline, "departure", from, "arrival", to, "departureTime", dep,
                "arrivalTime", arr, "model", model, "days", days, "fares", fares, "tax", tax, "seats", 9);
    }
}
