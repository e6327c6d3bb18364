/*
 * Reply carrying three reference data lists: airlines, cities and airports. Each is a plain getter
 * and setter pair over the list, with no copying or checks.
 */
package net.garvitor.biqu.http.response;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.AirCompany;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.http.HttpResponse;

public class BaseDataResponse extends HttpResponse {

    //航空公司
    List<AirCompany> airline;
    /**
     * Returns the list as it was set, or null if nothing has filled it.
     */
    public List<AirCompany> getAirline() {
        return airline;
    }
    public void setAirline(List<AirCompany> airline) {
        this.airline = airline;
    }

    //城市
    List<CityBean> city;
    public List<CityBean> getCity() {
        return city;
    }
    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    //机场
    List<CityBean> airport;
    /**
     * Airports reuse the CityBean type, the same element type as the city list.
     */
    public List<CityBean> getAirport() {
        return airport;
    }
    public void setAirport(List<CityBean> airport) {
        this.airport = airport;
    }

}
