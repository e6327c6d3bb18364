/*
 * Plain request with string fields, four int counts (adtNum, chdNum, rnum, dnum) and a stays list
 * of BookOrderHotelStaysRequest; it does not extend BaseBean.
 */
package net.garvitor.biqu.main.bean.request;

import java.util.List;

public class BookOrderHotelRequest {
    public String bname;
    public String bphone;
    public String checkin;
    public String checkout;
    public String src;
    public String bseq;
    public int adtNum;
    public int chdNum;
    public int rnum;
    public String pcode;
    public int dnum;

    public List<BookOrderHotelStaysRequest> stays;
}
