/*
 * Carries three reference lists: airlines, cities and airports. Airports reuse the city bean type.
 */
package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.AirCompany;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.http.HttpResponse;

public class BaseDataResponse extends HttpResponse{

	List<AirCompany> airline;
	List<CityBean> city;
	List<CityBean> airport;

	public List<AirCompany> getAirline() {
		return airline;
	}

	/**
	 * Only the airline list has a setter, so it is the only list that can be replaced after the
	 * reply is read.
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
