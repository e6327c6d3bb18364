/*
 * Loads home banner pictures into a PhotoView, choosing between the JSON list cached under
 * "bannerpics" in the banner prefs and a fresh getHomePic request. loadBanners uses the cache when
 * offline or when there is no session. Otherwise it copies the session's picCode into a field and
 * calls loadBannersWithToken. That method requests only when the code differs from the one stored
 * under "picCode". BannerTokenCallback later reads the same picCode field to record it after a
 * response. Separately, trackSearch turns a search history entry into an analytics event.
 */
package net.garvitor.biqu.mvp.presenter;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.main.bean.PicsBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.fragment.TabIndexFragment;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.BannerTokenResponse;
import net.garvitor.biqu.http.response.SessionResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.mvp.views.PhotoView;
import net.garvitor.biqu.prefs.PrefsStore;
import net.garvitor.biqu.util.AnalyticsEvents;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerPresenter extends BasePresenter<PhotoView> implements IndexPresenter {

    String picCode;
    private String cachedPicCode;

    public BannerPresenter() {
        // references nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Needs an attached view, because its context is read before any branch runs. Nothing is shown
     * when the cache is empty, since Gson returns null for a null JSON string.
     */
    @Override
    public void loadBanners(boolean skipCache) {
        SessionResponse sessionResponse = SessionManager.getInstance().getSessionResponse();
        final PrefsStore prefsStore = PrefsManager.getInstance().getBannerPrefs();

        /**
         * 如果网络不可用，则加载本地数据
         * */
        if (!TabIndexFragment.isNetworkAvailable(getView().getContext())) {
            Gson gson = new Gson();
            String spStr = PrefsManager.getInstance().getBannerPrefs().getString("bannerpics", null);
            List<PicsBean> data = gson.fromJson(spStr, new BannerPicsFirstToken(this).getType());
            if (data != null) {
                getView().showPics(data);
            }
        } else {
            // Online with a session: the picture code decides between the cache and a request.
            // Online without a session: the cache is used just as when offline.
            if (sessionResponse != null) {
                picCode = sessionResponse.getPicCode();
                // A missing code is stored as "" and this call ends without loading or showing
                // anything.
                if (picCode == null) {
                    picCode = "";
                } else {
                    // picCode must be assigned before this call, because loadBannersWithToken
                    // compares against it and BannerTokenCallback saves it.
                    loadBannersWithToken(prefsStore, skipCache);
                }
            } else {
                Gson gson = new Gson();
                String spStr = PrefsManager.getInstance().getBannerPrefs().getString("bannerpics", null);
                List<PicsBean> data = gson.fromJson(spStr, new BannerPicsSecondToken(this).getType());
                if (data != null) {
                    getView().showPics(data);
                }
            }
        }
    }

    @Override
    public void loadBannersWithToken(PrefsStore prefsStore, boolean skipCache) {
        EncryptedParams params = new EncryptedParams();
        // On first use no code is stored, so "" is written for later calls. cachedPicCode stays
        // null for this call, so the comparison below fails and a request is made.
        cachedPicCode = prefsStore.getString("picCode", null);

        if (cachedPicCode == null) {
            prefsStore.putString("picCode", "");
        } else {
            cachedPicCode = prefsStore.getString("picCode", null);
        }

        // Example: session code "A" with stored "A" shows the cache. Stored "B" or nothing
        // triggers a request, and a successful response stores "A".
        if (picCode.equals(cachedPicCode)) {
            Gson gson = new Gson();
            String spStr = PrefsManager.getInstance().getBannerPrefs().getString("bannerpics", null);
            List<PicsBean> data = gson.fromJson(spStr, new BannerPicsThirdToken(this).getType());

            if (data != null) {
                getView().showPics(data);
            }
        } else {
            // The callback gets the same prefs store and skipCache flag, so it can record picCode
            // and decide whether to cache and show the result.
            ApiClient.getInstance().getHomePic(params, new BannerTokenCallback(this,BannerTokenResponse.class,prefsStore,skipCache));
        }
    }

    /**
     * Needs an attached view and non-null departure and arrival cities. A JSONException is only
     * printed, and the event is still sent with whatever fields were set before it.
     */
    @Override
    public void trackSearch(SearchHistoryBean history) {
        // The channel is set to the current time and reused as "sid". "ts" comes from a second
        // clock read, so the two can differ slightly.
        AnalyticsEvents.setChannel(String.valueOf(System.currentTimeMillis()));
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("sid",AnalyticsEvents.getChannel());
            dataJson.put("v", BiquUtils.getDeviceId());
            dataJson.put("ts", String.valueOf(System.currentTimeMillis()));
            dataJson.put("departure",history.getFromCity().getCity());
            dataJson.put("arrive",history.getToCity().getCity());
            dataJson.put("departure_date",history.getStartTime());
            dataJson.put("return_date",history.getEndTime());
            dataJson.put("adt_num",String.valueOf(history.getAdultCount()));
            dataJson.put("chn_num",String.valueOf(history.getChildrenCount()));
            // The search counts as international if either endpoint is international.
            if (history.getFromCity().isInternat() || history.getToCity().isInternat()) {
                dataJson.put("is_international", "Y");
            } else {
                dataJson.put("is_international", "N");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("data",dataJson.toString());
        AnalyticsEvents.onEventWithMap(getView().getContext(), AnalyticsEvents.EVENT_SEARCH, data);
    }
}
