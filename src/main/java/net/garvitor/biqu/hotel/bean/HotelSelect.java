/*
 * Holds the filter option lists that come with HotelListResponse as its obj: areas, business
 * districts and integer star levels.
 */
package net.garvitor.biqu.hotel.bean;

import java.util.List;

public class HotelSelect {

    private List<String> area;
    private List<String> businessDistrict;
    private List<Integer> star;

    public List<String> getArea() {
        return area;
    }

    public List<String> getBusinessDistrict() {
        return businessDistrict;
    }

    public List<Integer> getStar() {
        return star;
    }
}
