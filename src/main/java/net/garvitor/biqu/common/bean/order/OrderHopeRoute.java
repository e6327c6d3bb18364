/*
 * Describes one route of an order for display as two endpoints, depart and arrival, each stored
 * with its matching name; all values are read-only.
 */
package net.garvitor.biqu.common.bean.order;

public class OrderHopeRoute {
    private String depart;

    public String getDepart() {
        return depart;
    }

    public String getDepartName() {
        return departName;
    }

    public String getArrival() {
        return arrival;
    }

    public String getArrivalName() {
        return arrivalName;
    }

    private String departName;
    private String arrival;
    private String arrivalName;
}
