/*
 * Holds public String fields on top of BaseBean; even the counts adt_amount, chd_amount and
 * room_amount are kept as text.
 */
package net.garvitor.biqu.hotel.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class CheckOrderRequest extends BaseBean {

    public String pcode;
    public String adt_amount;
    public String chd_amount;
    public String room_amount;
    public String cache_keys;
    public String source;
    public String src;

}
