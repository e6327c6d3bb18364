/*
 * View that receives city data to display, as groups plus a CityBean list.
 */
package net.garvitor.biqu.mvp.views;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;

public interface CityView extends BaseView{

     void showCities(List groups, List<CityBean> cities);
}
