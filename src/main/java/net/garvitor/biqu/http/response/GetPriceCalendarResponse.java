package net.garvitor.biqu.http.response;

import java.util.Map;

import net.garvitor.biqu.http.HttpResponse;

/**
 * Lowest price per day under key prices: "yyyy-MM-dd" to price text; null when absent.
 */
public class GetPriceCalendarResponse extends HttpResponse {

    private Map<String, String> prices;

    public Map<String, String> getPrices() {
        return prices;
    }
}
