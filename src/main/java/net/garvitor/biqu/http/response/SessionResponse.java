/*
 * Handshake reply that HandshakeHandler stores in SessionManager. It holds seven string fields:
 * login, airportCode, airlineCode, newCityCode, picCode, update and androidPatch. Each is a plain
 * getter and setter pair with no parsing or validation, so any of them may be null and a caller
 * must check before use.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.http.HttpResponse;

public class SessionResponse extends HttpResponse {

    private String login;
    private String airportCode;
    private String airlineCode;
    private String newCityCode;
    private String picCode;
    private String update;      //  app升级
    private String androidPatch;   // android 补丁

    /**
     * Nested holder with hash, vcode, url and restart fields. Nothing in this class turns the
     * androidPatch string into a Patch, because that field stays a plain string.
     */
    public static class Patch {
        String hash;
        String vcode;
        String url;
        /**
         * This is a primitive boolean, so it reads false unless set.
         */
        boolean restart;

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getVcode() {
            return vcode;
        }

        public void setVcode(String vcode) {
            this.vcode = vcode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isRestart() {
            return restart;
        }

        public void setRestart(boolean restart) {
            this.restart = restart;
        }
    }

    public String getNewCityCode() {
        return newCityCode;
    }

    public void setNewCityCode(String newCityCode) {
        this.newCityCode = newCityCode;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }


    /**
     * Returns the raw string as stored; no Patch object is built from it here.
     */
    public String getAndroidPatch() {
        return androidPatch;
    }

    public void setAndroidPatch(String androidPatch) {
        this.androidPatch = androidPatch;
    }

    public String getPicCode() {
        return picCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    /**
     * Returns the update entry exactly as received; this class does not interpret it.
     */
    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }


    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
