/*
 * Base data response bundling lists of nations, airlines, airports, cities and airline shops, read
 * through getters.
 */
package net.garvitor.biqu.common.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.bean.NationBean;
import net.garvitor.biqu.common.bean.flight.AirCompany;
import net.garvitor.biqu.common.bean.flight.AirLineShop;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class BaseDataResponse extends BaseResponse {
    List<NationBean> nation;
    List<AirCompany> airline;
    /**
     * Airports and cities share the CityBean type, so both lists hold the same shape of entry.
     */
    List<CityBean> airport;
    List<CityBean> city;
    List<AirLineShop> airlineShop;

    public List<AirLineShop> getAirlineShop() {
        return airlineShop;
    }

    public List<NationBean> getNation() {
        return nation;
    }

    public List<AirCompany> getAirline() {
        return airline;
    }

    /**
     * The only setter here, so airline is the one list a caller can replace after the response is
     * built.
     */
    public void setAirline(List<AirCompany> airline) {
        this.airline = airline;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public List<CityBean> getAirport() {
        return airport;
    }

}
