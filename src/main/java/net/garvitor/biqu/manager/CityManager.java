/*
 * Keeps the city lists shown to the user and keeps the local city, airport and airline tables in
 * step with the server. loadCities queries the city table twice; InCityCallback and
 * OutCityCallback store each result in cityList and call groupInCities or groupOutCities, which
 * rebuild the display lists as letter headers followed by their cities. Each fetch method compares
 * the version the session reports with the stored one and requests that data type when they differ
 * or the session gives none; the matching response handler then replaces the table and stores the
 * new version.
 */
package net.garvitor.biqu.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.bean.CityListBean;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.BaseDataResponse;
import net.garvitor.biqu.http.response.SessionResponse;
import net.garvitor.biqu.util.CityComparator;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * <p>This class loads, groups and updates the city, airport and airline data.</p>
 */
public class CityManager {

    /**
     * Package-private so InCityCallback and OutCityCallback can put query results into it before
     * grouping.
     */
    CityListBean cityList = new CityListBean();
    /**
     * Created when the class loads, so getInstance always returns this one object.
     */
    private static CityManager INSTANCE = new CityManager();
    private SessionResponse sessionResponse;

    /**
     * Null until the first grouping; afterwards they mix String letter headers and CityBean
     * entries, which is why the element type is Object.
     */
    private List<Object> inCities = null;
    private List<Object> outCities = null;

    /**
     * Used in the version checks when the config prefs hold no stored version; once a key exists,
     * each fetch overwrites the field from prefs.
     */
    private String cityVersion = "20160321140516";
    private String airportVersion = "20160321141550";
    private String airlineVersion = "20160321093145";

    private CityManager() {
    }

    public static CityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new CityBean on each call, so callers never share one instance.
     */
    public CityBean getBeijing() {
        return new CityBean("北京", "bj", "beijing", "BJS", "1");
    }

    public CityBean getShanghai() {
        return new CityBean("上海", "sh", "shanghai", "SHA", "1");
    }

    public void loadCities() {
        // These lists are local to this call; results reach this class only through the callbacks,
        // where false pairs with InCityCallback and true with OutCityCallback.
        final List<CityBean> inCities = new ArrayList<>();
        final List<CityBean> outCities = new ArrayList<>();

        DbManager.getInstance().getCityDao().queryCities(inCities, false, new InCityCallback(this));
        DbManager.getInstance().getCityDao().queryCities(outCities, true, new OutCityCallback(this));
    }

    /**
     * Returns the grouped list itself, not a copy, and null before the first grouping.
     */
    public List getInCityList() {
        if (inCities != null)
            return inCities;

        return null;
    }

    public List getOutCityList() {
        if (outCities != null)
            return outCities;

        return null;
    }

    /**
     * Rebuilds the domestic list: each initial letter followed by its cities, sorted.
     */
    final void groupInCities() {
        // The same list object is cleared and refilled, so a list handed out earlier by
        // getInCityList changes in place.
        if (inCities == null) {
            inCities = new ArrayList<>();
        }
        inCities.clear();

        List<CityBean> inCities5 = cityList.getInCitys();
        // For each of the 26 letters, every city is scanned and those whose spell starts with that
        // letter, in either case, are collected. Example: spells bj and bd both fall under B, and
        // the header B is added once, before them. Cities with an empty spell, or whose spell
        // starts with anything but a letter A to Z, match no letter and are left out.
        for (String letter : LETTERS) {
            List<CityBean> sCities = new ArrayList<>();
            boolean hasLetter = false;
            for (CityBean city : inCities5) {
                // Every city is marked domestic, including those later skipped for an empty spell.
                city.setInternat(false);
                if (!TextUtils.isEmpty(city.getSpell())) {
                    String spl = city.getSpell().substring(0, 1).toUpperCase();
                    if (spl.equals(letter)) {
                        if (!hasLetter) {
                            inCities.add(letter);
                            hasLetter = true;
                        }
                        sCities.add(city);
                    }
                }
            }
            // Sorting happens within one letter group only, so the letter order set by LETTERS is
            // kept; a letter with no cities adds nothing, not even its header.
            Collections.sort(sCities, new CityComparator());
            inCities.addAll(sCities);
        }
    }

    /**
     * Rebuilds the international list: each initial letter followed by its cities, sorted.
     */
    final void groupOutCities() {
        if (outCities == null) {
            outCities = new ArrayList<>();
        }
        outCities.clear();

        List<CityBean> outCities5 = cityList.getOutCitys();
        for (String letter : LETTERS) {
            List<CityBean> sCities = new ArrayList<>();
            boolean hasLetter = false;
            for (CityBean city : outCities5) {
                // Every city is marked international, including those later skipped for an empty
                // spell.
                city.setInternat(true);
                if (!TextUtils.isEmpty(city.getSpell())) {
                    String spl = city.getSpell().substring(0, 1).toUpperCase();
                    if (spl.equals(letter)) {
                        if (!hasLetter) {
                            outCities.add(letter);
                            hasLetter = true;
                        }
                        sCities.add(city);
                    }
                }
            }
            Collections.sort(sCities, new CityComparator());
            outCities.addAll(sCities);
        }
    }

    public void fetchCities() {
        // The session is read again on each call; without one, nothing is fetched.
        sessionResponse = SessionManager.getInstance().getSessionResponse();
        if (sessionResponse != null) {
            // contains guards the read, so the built-in default stays in use until a handler has
            // stored a version.
            if (PrefsManager.getInstance().getConfigPrefs().contains("city_version")) {
                cityVersion = PrefsManager.getInstance().getConfigPrefs().getString("city_version", "");
            }

            String versionStr = sessionResponse.getNewCityCode();

            // A null session version or one that differs from the stored string triggers a request
            // of type 1; versionStr goes to the handler, which stores it only after a non-empty
            // download.
            if (versionStr == null || !versionStr.equals(cityVersion)) {
                EncryptedParams params = new EncryptedParams();
                params.addParam("type", "1");

                ApiClient.getInstance().getBase(params, new CityResponseHandler(this,
                        BaseDataResponse.class,
                        4,
                        versionStr));
            }
        }

    }

    public void fetchAirports() {
        sessionResponse = SessionManager.getInstance().getSessionResponse();
        if (sessionResponse != null) {
            if (PrefsManager.getInstance().getConfigPrefs().contains("airport_version")) {
                airportVersion = PrefsManager.getInstance().getConfigPrefs().getString("airport_version", "");
            }

            String versionStr = sessionResponse.getAirportCode();

            // Same check as for cities, requesting type 2 and comparing with airport_version.
            if (versionStr == null || !versionStr.equals(airportVersion)) {
                EncryptedParams params = new EncryptedParams();
                params.addParam("type", "2");

                ApiClient.getInstance().getBase(params, new AirportResponseHandler(this,
                        BaseDataResponse.class,
                        4,
                        versionStr));
            }
        }
    }

    public void fetchAirlines() {
        sessionResponse = SessionManager.getInstance().getSessionResponse();
        if (sessionResponse != null) {
            if (PrefsManager.getInstance().getConfigPrefs().contains("aircompany_version")) {
                airlineVersion = PrefsManager.getInstance().getConfigPrefs().getString("aircompany_version", "");
            }

            String versionStr = sessionResponse.getAirlineCode();

            // Same check as for cities, requesting type 3 and comparing with aircompany_version.
            if (versionStr == null || !versionStr.equals(airlineVersion)) {
                EncryptedParams params = new EncryptedParams();
                params.addParam("type", "3");

                ApiClient.getInstance().getBase(params, new AirlineResponseHandler(this,
                        BaseDataResponse.class,
                        4,
                        versionStr));
            }
        }
    }

    /**
     * The order of this array sets the order of the letter groups in both display lists.
     */
    private static final String[] LETTERS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
}
