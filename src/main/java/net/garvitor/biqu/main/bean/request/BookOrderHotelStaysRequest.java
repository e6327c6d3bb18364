/*
 * One entry in BookOrderHotelRequest.stays; every field is a public string that defaults to null.
 */
package net.garvitor.biqu.main.bean.request;

/**
 * 类名：预定
 */
public class BookOrderHotelStaysRequest {
    public String name;
    public String ptype;
    public String cno;
    public String phone;
    public String ctype;
    public String nation;
}
