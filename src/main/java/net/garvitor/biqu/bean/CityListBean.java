package net.garvitor.biqu.bean;

import java.util.List;
import net.garvitor.biqu.common.bean.CityBean;

/**
 * Domestic (in) and international (out) cities loaded by CityManager.
 */
public class CityListBean {
	private List<CityBean> inCitys;
	private List<CityBean> outCitys;

	public List<CityBean> getInCitys() {
		return inCitys;
	}

	public List<CityBean> getOutCitys() {
		return outCitys;
	}

	public void setInCitys(List<CityBean> inCitys) {
		this.inCitys = inCitys;
	}

	public void setOutCitys(List<CityBean> outCitys) {
		this.outCitys = outCitys;
	}
}
