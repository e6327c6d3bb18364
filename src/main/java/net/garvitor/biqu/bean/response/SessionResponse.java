/*
 * Carries session settings as six strings: airline, airport and new-city codes, an Android patch
 * string, a picture code and a login value. Each getter returns its string as stored.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.http.HttpResponse;

public class SessionResponse extends HttpResponse {

    private String airlineCode;
    private String airportCode;
    private String androidPatch;

    private String picCode;
    private String newCityCode;
    private String login;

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
     * Patch is a separate nested type with hash, vcode, url and a restart flag. The androidPatch
     * field stays a plain string, and nothing in this file turns it into a Patch.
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
