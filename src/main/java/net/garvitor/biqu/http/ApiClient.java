/*
 * Sends the app's API calls as form POSTs or GETs through one shared AsyncHttpClient, to
 * AppConstants.MAPI_URL plus a versioned path. The endpoint methods only choose a path and a verb,
 * then hand off to postRequest or getRequest. Those two add the device id, login fields, a
 * timestamp and an HMAC sign to the EncryptedParams, refill the shared signing headers, and tell
 * the JsonResponseHandler to decode the reply the way the request was encoded. sync and sendAck
 * build their own parameters and post straight to the client with their own handlers. The rx
 * methods wrap the same POST in an Observable that sends it on subscription.
 */
package net.garvitor.biqu.http;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.tencent.android.tpush.XGPushConfig;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.hash.HmacUtils;
import net.garvitor.biqu.http.response.SessionResponse;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicHeader;

import rx.Observable;

public class ApiClient {

	/**
	 * Created on the first getInstance call and reused afterwards, so every caller shares one
	 * client and one headers list.
	 */
	private static ApiClient instance;

	private ApiClient() {
		super();
		// Connection and socket timeout in milliseconds for every request made through this
		// client.
		client.setTimeout(50000);
		// With this library, the second argument is the pause between retries, so a failed request
		// is retried up to 3 times with 50000 ms between attempts.
		client.setMaxRetriesAndTimeout(3, 50000);
        // Turns off the library's own logging; this class writes its own Log.i lines tagged with
        // the request id.
        client.setLoggingEnabled(false);
	}

	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}

		return instance;
	}

	/**
	 * Headers sent with the next request. addSignHeaders clears and refills this list, so its
	 * contents are whatever the most recent parameterised request left.
	 */
	private List<Header> headers = new ArrayList<Header>();

	private AsyncHttpClient client= new AsyncHttpClient();


	/**
	 * Each endpoint method like this one is a thin wrapper: a fixed path under /1.0.9 plus the
	 * verb, with all stamping and signing done in postRequest.
	 */
	public void getHolidays(EncryptedParams params,
						  JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/holidays", params, callback);
	}

    /**
     * Nothing is sent until the Observable is subscribed. Each subscription posts again and emits
     * the parsed response, or null on failure (see ApiResponseHandler).
     */
    public <T extends HttpResponse> Observable getHolidaysObservable(EncryptedParams params, Class<T> resptype){
        return rxPost(params, resptype, "/1.0.9/biqu/holidays");
    }

    /**
     * Observable.create defers the call. PostSubscribe.call runs postRequest with the same params
     * object each time the Observable is subscribed.
     */
    private  <T extends HttpResponse> Observable<T> rxPost(EncryptedParams params, final Class<T> cls, final String url) {
        return Observable.create(new PostSubscribe<T>(this, url, params, cls));
    }

    /**
     * Same as rxPost, but GetSubscribe sends the request through getRequest.
     */
    private  <T extends HttpResponse> Observable<T> rxGet(EncryptedParams params, final Class<T> cls, final String url) {
        return Observable.create(new GetSubscribe<T>(this, url, params, cls));
    }

	public void getOrderStatus(EncryptedParams params,
							   JsonResponseHandler callback) {
		postRequest("/1.0.9/order/status", params, callback);
	}

	public void getBase(EncryptedParams params,
						JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/base", params, callback);
	}

	public void getAllMessages(EncryptedParams params,
							   JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/allmessages", params, callback);
	}

	public void deleteMessages(EncryptedParams params,
							   JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/delmessages", params, callback);
	}

	public void readMessages(EncryptedParams params,
							 JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/readMessages", params, callback);
	}

	public void getToken(EncryptedParams params,
						 JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/token", params, callback);
	}

	public void getUserInfo(EncryptedParams params,
							JsonResponseHandler callback) {
		postRequest("/1.0.9/auth/userinfo", params, callback);
	}

	public void checkTicket(EncryptedParams params,
							JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/checkticket", params, callback);
	}

	public void markTicket(EncryptedParams params, JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/markticket", params, callback);
	}

	public void checkExist(EncryptedParams params, JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/exist", params, callback);
	}

	public void getHomePic(EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/biqu/homepic", params, handler);
	}

	public void sendSms(EncryptedParams params, JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/sms", params, callback);
	}

	public void verifySms(EncryptedParams params, JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/smsverify", params, callback);
	}

	public void pullMessages(EncryptedParams params, JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/pullmessages", params, callback);
	}

	public void getMessages(EncryptedParams params, JsonResponseHandler callback) {
		postRequest("/1.0.9/biqu/messages", params, callback);
	}

    public void getPopWindow(EncryptedParams params, JsonResponseHandler callback) {
        postRequest("/1.0.9/biqu/popwindow", params, callback);
    }

    public void getCity(EncryptedParams params, JsonResponseHandler callback) {
        postRequest("/1.0.9/biqu/city", params, callback);
    }

    public void getTicketsFpPackage(EncryptedParams params, JsonResponseHandler callback) {
        postRequest("/1.0.9/biqu/ticketsfpackage", params, callback);
    }

    /**
     * The action text is appended with no separator, so action "profile" posts to
     * /1.0.9/auth/profile.
     */
    public void postAuth(String action,EncryptedParams p,JsonResponseHandler handler){
        postRequest("/1.0.9/auth/"+action,p,handler);
    }

	public void login(EncryptedParams params, JsonResponseHandler callback) {
		postRequest("/1.0.9/auth/login", params, callback);
	}

    /**
     * Builds /1.0.9/passenger/ plus the action, the same URL that postPassengerOp builds.
     */
    public void postPassengerPath(String action,EncryptedParams p,JsonResponseHandler handler){
        postRequest("/1.0.9/passenger/"+action,p,handler);
    }

	public void listPassengers(EncryptedParams params,
							   JsonResponseHandler handler) {
		postRequest("/1.0.9/passenger/list", params, handler);
	}

	public void removePassenger(EncryptedParams params,
								JsonResponseHandler handler) {
		postRequest("/1.0.9/passenger/remove", params, handler);
	}

	public void postPassengerOp(String action,EncryptedParams p,JsonResponseHandler handler){
		postRequest("/1.0.9/passenger/"+action,p,handler);
	}

	public void bookOrder(EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/order/book", params, handler);
	}


	public void findAllOrders(EncryptedParams params,
							  JsonResponseHandler handler) {
		postRequest("/1.0.9/order/findall", params, handler);
	}

	public void findOrder(EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/order/findono", params, handler);
	}

	public void getRefundInfo(EncryptedParams params,
							  JsonResponseHandler handler) {
		postRequest("/1.0.9/order/refundinfo", params, handler);
	}

	public void cancelOrder(EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/order/cancel", params, handler);
	}

	public void getCountdown(EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/order/countdown", params, handler);
	}

	public void findAllRefunds(EncryptedParams params,
							   JsonResponseHandler handler) {
		postRequest("/1.0.9/refund/findall", params, handler);
	}

	public void findRefund(EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/refund/find", params, handler);
	}

	public void submitRefund(EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/refund/submit", params, handler);
	}

	public void listAddresses(EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/postaddr/list", params, handler);
	}

	public void removeAddress(EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/postaddr/remove", params, handler);
	}

	/**
	 * The action is joined straight onto /1.0.9/postaddr/; for example "add" gives
	 * /1.0.9/postaddr/add.
	 */
	public void postAddressOp(String action,EncryptedParams params, JsonResponseHandler handler) {
		postRequest("/1.0.9/postaddr/"+action, params, handler);
	}

	/**
	 * Sent with getRequest, so the parameters travel in the query string, not in a form body.
	 */
	public void postBankCardCharge(EncryptedParams p,JsonResponseHandler h){
		getRequest("/1.0.9/charge/bankcard", p, h);
	}

	public void verifyEposReceive(EncryptedParams p,JsonResponseHandler h){
		postRequest("/1.0.9/charge/eposverifycodereceive", p, h);
	}

	public void verifyEposSale(EncryptedParams p,JsonResponseHandler h){
		postRequest("/1.0.9/charge/eposverifysale", p, h);
	}

	public void getChargeInfo(EncryptedParams p,JsonResponseHandler h){
		postRequest("/1.0.9/charge/chargeinfo", p, h);
	}
	public void getSavingBanks(EncryptedParams p,JsonResponseHandler h){
		getRequest("/1.0.9/charge/savingbanks", p, h);
	}
	public void getCreditTypes(EncryptedParams p,JsonResponseHandler h){
		getRequest("/1.0.9/charge/credtypes", p, h);
	}
	public void getCreditBanks(EncryptedParams p,JsonResponseHandler h){
		getRequest("/1.0.9/charge/creditbanks", p, h);
	}
	public void getRule(EncryptedParams p,JsonResponseHandler h){
		postRequest("/1.0.9/biqu/rule", p, h);
	}
    public void getPriceCalendar(EncryptedParams params,JsonResponseHandler h){
        getRequest("/1.0.9/biqu/pricecalendar",params,h);
    }

    /**
     * The path is appended to MAPI_URL as given, so the caller must supply the leading slash and
     * version prefix.
     */
    public void postRawPath(String path,EncryptedParams p,JsonResponseHandler h){
        postRequest(path,p,h);
    }

    public void requestShareInfo(EncryptedParams p,JsonResponseHandler h){
        postRequest("/1.0.9/biqu/share",p,h);
    }

	/**
	 * Even the empty params get the device id, login fields, timestamp and sign from postRequest
	 * before sending. The reply goes to ClearSessionHandler.
	 */
	public void logout() {
		postRequest("/1.0.9/auth/logout", new EncryptedParams(), new ClearSessionHandler(this, HttpResponse.class));
	}

	/**
	 * Every request here is issued with the application context, so this cancels all of them; true
	 * lets requests that are already running be interrupted.
	 */
	public void cancelRequests(){
		client.cancelRequests(BQApplication.getAppContext(), true);
	}

    /**
     * The caller supplies the parameters but gets no reply; it goes to a NoOpResponseHandler.
     */
    public void pushToken(EncryptedParams encryptedParams) {
        postRequest("/1.0.9/biqu/pushtoken", encryptedParams, new NoOpResponseHandler(this, HttpResponse.class));
    }

    /** Last step of the handshake: reports the push token, then the callback (if any) hears the result. */
    public void pushToken(JsonResponseHandler callback) {
        EncryptedParams p = new EncryptedParams();
        // The token comes from XGPushConfig for the application context at call time.
        p.addParam("token", XGPushConfig.getToken(BQApplication.getAppContext()));
        p.addParam("deviceType", "1");
        // A null callback is replaced because postRequest calls methods on its handler and would
        // fail with null.
        postRequest("/1.0.9/biqu/pushtoken", p, callback != null ? callback : new NoOpResponseHandler(this, HttpResponse.class));
    }

    /**
     * Bypasses postRequest: there is no network check, no t/uid and no sign, only v, an optional
     * alias and tm. The handler gets the mode and AES key through its constructor, and callback
     * may be null (JsonResponseHandler calls sync(null)).
     */
    public void sync(JsonResponseHandler callback) {
        EncryptedParams p = new EncryptedParams();
        p.addParam("v", BiquUtils.getDeviceId());
        if(UserCache.getInstance().isLoggedIn())
            p.addParam("alias", UserCache.getInstance().getLoginBean().getAlias());
        p.addParam("tm", timestamp());
        // The headers must be built from this request's params before posting, because the list is
        // shared and still holds the previous request's values.
        addSignHeaders(p);
        client.post(BQApplication.getAppContext(), (AppConstants.MAPI_URL + "/1.0.9/biqu/syn"), headers.toArray(new Header[headers.size()]), p.getParams(), null, new SessionIdHandler(this, HttpResponse.class, p.getMode(), p.getAesKey(), callback));
    }

    /**
     * Posts a device and app description (ids, version, build, model, channel, optional location
     * and network) to /biqu/ack. It bypasses postRequest, so there is no network check and no
     * sign. HandshakeHandler parses the reply as SessionResponse with the request's mode and key.
     */
    public void sendAck(JsonResponseHandler callback){
        EncryptedParams p = new EncryptedParams();
        p.addParam("v", BiquUtils.getDeviceId());
        p.addParam("version", BQApplication.getApp().getVersionName());
        p.addParam("build", String.valueOf(BQApplication.getApp().getVersionCode()));
        p.addParam("model", android.os.Build.MODEL);
        p.addParam("p", "a");
        p.addParam("tm", timestamp());
        p.addParam("channel", BiquUtils.getChannelName());
        // formatSessionInfo is read as "geo:city"; for example "a:b" gives geo "a" and city "b".
        // When it is empty, geo, city and net are all left out.
        if (SessionManager.getInstance().formatSessionInfo().length() > 0) {
            p.addParam("geo", SessionManager.getInstance().formatSessionInfo().split(":")[0]);
            p.addParam("city", SessionManager.getInstance().formatSessionInfo().split(":")[1]);
            p.addParam("net", BiquUtils.getNetworkType(BQApplication.getAppContext()));
        }
        // The alias is sent only for a logged-in user.
        if(UserCache.getInstance().isLoggedIn())
            p.addParam("alias",UserCache.getInstance().getLoginBean().getAlias());
        Log.i("httprequest","sendAckRequest "+p.getAlgorithm());
        Log.i("httpRequest", "sendAckRequest url: " + AppConstants.MAPI_URL + "/1.0.9/biqu/ack");
        Log.i("httpRequest", "sendAckRequest request: " + p.toQueryString());
        addSignHeaders(p);
        client.post(BQApplication.getAppContext(),(AppConstants.MAPI_URL + "/1.0.9/biqu/ack"),headers.toArray(new Header[headers.size()]),
                p.getParams(),null,new HandshakeHandler(this, SessionResponse.class,p.getMode(),p.getAesKey(),callback));
    }

	/**
	 * Current time in milliseconds since the epoch, as a decimal string for the tm parameter.
	 */
	private String timestamp(){
		return String.valueOf(Calendar.getInstance().getTimeInMillis());
	}

	/**
	 * Clears the shared list, then always adds signtype from the params' algorithm. Only mode 3
	 * (the value of ENCRYPT_AES) adds signkey, which holds this request's AES key encrypted with
	 * the RSA public key.
	 */
	private void addSignHeaders(EncryptedParams params){
		headers.clear();
		headers.add(new BasicHeader("signtype", params.getAlgorithm()));
		if(params.getMode()==3){
			String enckey=BQApplication.rsaCipher.encrypt(params.getAesKey(),AppConstants.rsaPublicKey("MIGfMA0GCSmQMVy8QANOFWGEU3RFQYCXxXLRuAWoxwyhxAauhApIxkybfsLtqeDSGmJ1K3uoybz4vRZtKNAVTRTw08yrddAC5hKht0xDLpl0hpT5WoNX6fO/b7z3pxiHzst/AlLrJOVx/M3Q7hPC6lW4VG8IcTrbDEgHHedVopn/NrOTl20DwdtfR7CAp7o+me1O807uUH5viR2RDwWDGCLT"));
			headers.add(new BasicHeader("signkey", enckey));
			Log.i("httpRequest", "aeskey encode " + enckey);
		}

	}

	/**
	 * Gives an HMAC-SHA1 of the device id and session id bytes, encoded with the platform default
	 * charset. It returns null when there is no session id or when hashing throws, and callers
	 * then send no sign parameter.
	 */
	private String sign(){
        String signString=null;
		String sessionId = SessionManager.getInstance().getSessionId();
		if (sessionId == null) {
			Log.e("sendPostRequest", "sessionid is empty");
		} else {
			try {
                String temp=BiquUtils.getDeviceId();
				signString=HmacUtils.hmacSha1(temp.getBytes(), sessionId.getBytes());
			} catch (InvalidKeyException ex) {
				ex.printStackTrace();
			} catch (NoSuchAlgorithmException ex) {
				ex.printStackTrace();
			}
		}
        return signString;
	}

    /**
     * Package-private so PostSubscribe can call it. callback must not be null, because the offline
     * branch and the log lines call methods on it.
     */
    final void postRequest(String url,EncryptedParams params, JsonResponseHandler callback) {
		// When offline, nothing is sent; the handler fails at once with 404 as the status, and
		// null headers, body and error.
		if (!BiquUtils.checkNetwork(BQApplication.getAppContext(), false)) {
			callback.sendFailureMessage(HttpStatus.SC_NOT_FOUND,null,null,null);
			return;
		}
        if(params!=null&&callback!=null){
            // A type already fixed by the handler's constructor is kept. Only AES mode needs the
            // key copied over, so that parseResponse can decrypt the reply.
            callback.setEncryptTypeIfUnset(params.getMode());
            if(params.getMode()== JsonResponseHandler.ENCRYPT_AES){
                callback.setAesKey(params.getAesKey());
            }
        }
		if(params!=null) {
            // These parameters are added to the caller's EncryptedParams object itself, not to a
            // copy.
            params.addParam("v", BiquUtils.getDeviceId());
            if(UserCache.getInstance().isLoggedIn()){
                // t and uid are sent only while a user is logged in.
                params.addParam("t",UserCache.getInstance().getLoginBean().getT());
                params.addParam("uid",UserCache.getInstance().getLoginBean().getId());
            }
            params.addParam("tm", timestamp());
            String sign=sign();
            if(sign!=null){
                params.addParam("sign",sign);
            }
            Log.i("httprequest","reqid:"+callback.getRequestId()+" "+params.getAlgorithm());
			// Refills the shared headers for this request. When params is null this is skipped,
			// and the headers from the previous request are sent.
			addSignHeaders(params);
			Log.i("httpRequest", "reqid:"+callback.getRequestId()+" url: " + AppConstants.MAPI_URL + url);
			Log.i("httpRequest", "reqid:"+callback.getRequestId()+" request sent");
		}
		// The header list is turned into an array at send time; a null content type leaves the
		// library's form encoding in place.
		client.post(BQApplication.getAppContext(),
				(AppConstants.MAPI_URL + url),
				headers.toArray(new Header[headers.size()]),
				params!=null?params.getParams():null, null, callback);
	}

    /**
     * Same steps as postRequest, but the client sends a GET, so the parameters are encoded into
     * the URL query string.
     */
    final void getRequest(String url,EncryptedParams params, JsonResponseHandler callback) {
		if (!BiquUtils.checkNetwork(BQApplication.getAppContext(), false)) {
			callback.sendFailureMessage(HttpStatus.SC_NOT_FOUND,null,null,null);
			return;
		}
        if(params!=null&&callback!=null){
            callback.setEncryptTypeIfUnset(params.getMode());
            if(params.getMode()== JsonResponseHandler.ENCRYPT_AES){
                callback.setAesKey(params.getAesKey());
            }
        }
		if(params!=null) {
            params.addParam("v", BiquUtils.getDeviceId());
            if(UserCache.getInstance().isLoggedIn()){
                params.addParam("t",UserCache.getInstance().getLoginBean().getT());
                params.addParam("uid",UserCache.getInstance().getLoginBean().getId());
            }
            params.addParam("tm", timestamp());
            String sign=sign();
            if(sign!=null){
                params.addParam("sign",sign);
            }
			addSignHeaders(params);
			Log.i("httpRequest", "reqid:"+callback.getRequestId()+" url: " + AppConstants.MAPI_URL + url);
			Log.i("httpRequest", "reqid:"+callback.getRequestId()+" request sent");
		}
		client.get(BQApplication.getAppContext(),
				(AppConstants.MAPI_URL + url),
				headers.toArray(new Header[headers.size()]),
				params!=null?params.getParams():null, callback);
	}






}
