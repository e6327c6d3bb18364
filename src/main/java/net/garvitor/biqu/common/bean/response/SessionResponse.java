/*
 * Session response with one code string for each of several data sets (airline, airline shop,
 * nation, new city, holiday, airport, pic) plus androidPatch and login strings. Every field is
 * private and only readable through its getter; the nested Patch is a separate value type that the
 * outer fields do not reference.
 */
package net.garvitor.biqu.common.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;

/**
 * 获取的各种数据条目
 */

public class SessionResponse extends BaseResponse {
    private String airlineCode;
    private String airlineShopCode;
    private String nationCode;
    private String newCityCode;
    private String holidayCode;
    private String androidPatch;
    private String picCode;
    private String airportCode;
    private String login;

    public String getAirlineShopCode() {
        return airlineShopCode;
    }

    public String getHolidayCode() {
        return holidayCode;
    }


    public String getNationCode() {
        return nationCode;
    }

    public String getNewCityCode() {
        return newCityCode;
    }

    public String getAirlineCode() {
        return airlineCode;
    }




    public String getAirportCode() {
        return airportCode;
    }

    public String getAndroidPatch() {
        return androidPatch;
    }

    public String getPicCode() {
        return picCode;
    }

    public String getLogin() {
        return login;
    }

    /**
     * Value type with hash, vcode, url and restart; it offers getters only, so restart stays false
     * and the strings stay null unless code in this package or a deserializer fills the
     * package-private fields.
     */
    public static class Patch {
        String hash;
        String vcode;
        String url;
        boolean restart;

        public String getHash() {
            return hash;
        }

        public String getVcode() {
            return vcode;
        }

        public String getUrl() {
            return url;
        }

        public boolean isRestart() {
            return restart;
        }
    }

}
