package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.AirCompanyBean;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * Only airline has a setter; city and airport are both CityBean lists and are filled only from the
 * parsed response.
 */
public class BaseDataResponse extends BaseResponse{

	List<AirCompanyBean> airline;
	List<CityBean> city;
	List<CityBean> airport;

	public List<AirCompanyBean> getAirline() {
		return airline;
	}

	public void setAirline(List<AirCompanyBean> airline) {
		this.airline = airline;
	}

	public List<CityBean> getCity() {
		return city;
	}

	public List<CityBean> getAirport() {
		return airport;
	}
	
}
