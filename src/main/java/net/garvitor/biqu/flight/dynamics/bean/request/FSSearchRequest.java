/*
 * Carries flight search input in four public string fields, fno being the flight number.
 */
package net.garvitor.biqu.flight.dynamics.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class FSSearchRequest extends BaseBean {

    /**
     * 航班号
     */
    public String fno;
    public String departure;
    public String arrival;
    public String date;
}
