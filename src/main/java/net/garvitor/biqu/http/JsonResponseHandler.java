/*
 * Base handler that decrypts each raw HTTP reply, parses it as JSON and maps it with Gson to the
 * chosen response class. parseResponse chooses the cipher from encryptType, which ApiClient sets
 * from the request's EncryptedParams unless a constructor fixed it. onSuccess then checks the
 * body's own code field: 200 goes to the typed onSuccess. Any other code first goes to the typed
 * onFailure and may then start an app-level reaction, such as a return to login, a toast, a
 * re-sync or a new handshake. Transport failures show a toast and reach the typed onFailure with
 * the HTTP status.
 */
package net.garvitor.biqu.http;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;
import java.util.Random;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.activity.LoginActivity;
import net.garvitor.biqu.callback.ResponseListener;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.AnalyticsEvents;
import net.garvitor.biqu.util.BiquUtils;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class JsonResponseHandler<T extends HttpResponse> extends JsonHttpResponseHandler
		implements ResponseListener<T> {
    /**
     * 0 means no type chosen yet. The other values are compared with EncryptedParams.getMode, so
     * mode 3 from a request means AES here too.
     */
    public static final int ENCRYPT_UNSET=0;
    public static final int ENCRYPT_DES=1;
    public static final int ENCRYPT_RSA=2;
    public static final int ENCRYPT_AES=3;
    public static final int ENCRYPT_NONE=4;
    private Gson gson = null;
	private Class<T> responseClass = null;
    /**
     * A random tag used only to match this request's log lines; two requests can draw the same
     * value.
     */
    private int requestId=0;
    private int encryptType=ENCRYPT_UNSET;
    private String aesKey=null;

	public JsonResponseHandler(Class<T> responseClass) {
		super();
		this.responseClass = responseClass;
		gson = new Gson();
        // nextInt(10000) gives a value from 0 to 9999.
        requestId= new Random().nextInt(10000);
	}

    /**
     * This constructor draws no random requestId, so its log lines show reqid 0.
     */
    public JsonResponseHandler(Class<T> responseClass, String dateFormat) {
        super();
        this.responseClass = responseClass;
        gson = new GsonBuilder().setDateFormat(dateFormat).create();
    }

    /**
     * A type fixed here survives setEncryptTypeIfUnset, so ApiClient cannot change it.
     */
    public JsonResponseHandler(Class<T> responseClass,int encryptType){
        this(responseClass);
        this.encryptType=encryptType;
    }

    public JsonResponseHandler(Class<T> responseClass,int encryptType,String aesKey){
        this(responseClass,encryptType);
        this.aesKey=aesKey;
    }

	/**
	 * Both the HTTP status and the body's code must be 200 for a success. A JSON object that
	 * arrives with any other HTTP status is dropped here without a callback.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		if (statusCode == HttpStatus.SC_OK) {
			// optInt gives 0 when code is missing, so such a body counts as a failure and matches
			// none of the branches below.
			int code = response.optInt("code");
			String desc = response.optString("desc");
			if (code != HttpStatus.SC_OK) {
                HashMap<String,String> map=new HashMap<String,String>();
                map.put("code",String.valueOf(code));
                AnalyticsEvents.onEventWithMap(BQApplication.getAppContext(), AnalyticsEvents.EVENT_EXCEPTION, map);
				// The error body is parsed as the base HttpResponse, not as responseClass, so
				// fields of a subclass are left unset.
				T errorResponse = response != null ? (T) gson.fromJson(
						response.toString(), HttpResponse.class)
						: (T) new HttpResponse();
                onFailure(code, errorResponse);
			}
			if (code == HttpStatus.SC_OK) {
                T t = gson.fromJson(response.toString(),
						responseClass);
				onSuccess(statusCode, t);
			} else if (code == HttpStatus.SC_BAD_REQUEST) {
                // Code 400 clears the stored login and opens LoginActivity unless the current
                // context already is one. With no current context nothing else happens.
                if(BQApplication.getApp().getContext()==null)return;
                UserCache.getInstance().clearLogin();
                if (!(BQApplication.getApp().getContext() instanceof LoginActivity))
                    BQApplication.getApp().getContext().startActivity(
                            new Intent(BQApplication.getApp().getContext(), LoginActivity.class));
            } else if (code == HttpStatus.SC_UNAUTHORIZED) {
                if(BQApplication.getApp().getContext()==null)return;
				Toast.makeText(BQApplication.getApp().getContext(),
						desc, Toast.LENGTH_SHORT).show();
			} else if (code == HttpStatus.SC_PAYMENT_REQUIRED) {
                if(BQApplication.getApp().getContext()==null)return;
				Toast.makeText(BQApplication.getApp().getContext(),
						desc, Toast.LENGTH_SHORT).show();
			} else if (code == HttpStatus.SC_FORBIDDEN) {
                if(BQApplication.getApp().getContext()==null)return;
				Toast.makeText(BQApplication.getApp().getContext(), "无效的网络请求",
						Toast.LENGTH_SHORT).show();
			}else if(code==HttpStatus.SC_NOT_FOUND){

			}else if(code==HttpStatus.SC_REQUEST_TIMEOUT){
                // Code 408 starts a fresh sync with no callback before showing the toast, so the
                // re-sync happens even without a context.
                ApiClient.getInstance().sync(null);
                if(BQApplication.getApp().getContext()==null)return;
                Toast.makeText(BQApplication.getApp().getContext(), "无效的凭据，请稍后重试", Toast.LENGTH_SHORT).show();
			}else if(code==HttpStatus.SC_CONFLICT){
                // Code 409 starts a new handshake through sendAck; the user sees nothing.
                ApiClient.getInstance().sendAck(null);
			}
		}
	}

	/**
	 * Array replies have no code field, so only the HTTP status is checked before the typed
	 * success is called.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONArray response) {
		if (statusCode == HttpStatus.SC_OK) {

			T t = gson.fromJson(response.toString(), responseClass);
			onSuccess(statusCode, t);
		}
	}

	/**
	 * Any transport or HTTP error shows the generic error toast when a context exists, then passes
	 * the HTTP status and a parsed or empty HttpResponse to the typed onFailure.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
        if(BQApplication.getApp().getContext()!=null)
            Toast.makeText(BQApplication.getApp().getContext(), R.string.HTTP_REQUEST_ERROR, Toast.LENGTH_SHORT).show();
	    T rspBody = errorResponse != null ? (T) gson.fromJson(
				errorResponse.toString(), HttpResponse.class)
				: (T) new HttpResponse();
        onFailure(statusCode,rspBody);
	}


    /**
     * The library calls this on the raw bytes before it dispatches to onSuccess or onFailure, so
     * every reply is decrypted here first.
     */
    @Override
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        if(responseBody==null)return null;
        Log.i("httpRequest", "reqid:" + requestId + " recv response. encryptType=" + getEncryptTypeName());
        // The bytes are decoded with the platform default charset before decryption.
        String data=new String(responseBody);
        String dec=null;
        if(encryptType==ENCRYPT_RSA) {
            dec = BQApplication.rsaCipher.decrypt(data, AppConstants.rsaPublicKey("MIGfMA0GCSaFONd7AAOBJDLFB3EKMYOOeCXGwVTydouddPpjsIbLgtgxphMxksFYDkR5O2agpbf0aDRzZFAUIAVh00nmbfIT8yWqj8oMEvh2gwS0AsFS8nY/o4s2bqhUjcn/PcScOHTu/X0A7uEG6rX6XO7HsFnyQVvSMbtAvsv/EfBYy53GlnjcR2QCu2i+op7E400kOP3ikS0SZlZAIYVG"));
        }else if(encryptType==ENCRYPT_DES){
            dec = BQApplication.desCipher.decrypt(data, "YOUR_DES_KEY");
        } else if(encryptType==ENCRYPT_AES){
            // A missing key only prints a stack trace; the decrypt call still runs with the null
            // key.
            if(aesKey==null)try{
                throw new Exception("no aeskey found");
            }catch(Exception e){
                e.printStackTrace();
            }
            dec = BQApplication.aesCipher.decrypt(data, aesKey);
        }else if(encryptType==ENCRYPT_NONE){
            dec=data;
        }

        // ENCRYPT_UNSET matches no branch, so dec stays null and the reply becomes an empty
        // object. onSuccess then reads code 0 from it and reports a failure.
        if (dec==null) {
            Log.e("httpRequest", "reqid:" + requestId + " response: ERROR " + data);
            return new JSONObject();
        }
        BiquUtils.logLongText("httpRequest", "reqid:" + requestId + " response: " + dec);
        // The decrypted text is encoded back to bytes with the default charset and decoded again
        // with the handler's charset.
        String jsonString = getResponseString(dec.getBytes(), getCharset());
        Object jsonResponse = null;
        if (jsonString != null) {
            jsonString = jsonString.trim();
            // Remove Byte Order Mark (BOM)
            if(jsonString.startsWith("\ufeff"))
                jsonString = jsonString.substring(1);
            // Only text that starts with an object or array is tokenized; anything else becomes an
            // empty JSONObject. Malformed JSON throws JSONException to the library.
            if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
                jsonResponse = new JSONTokener(jsonString).nextValue();
            }
        }
        if (jsonResponse == null) {
            jsonResponse = new JSONObject();
        }
        return jsonResponse;
    }

    public int getRequestId(){
        return requestId;
    }

    /**
     * ENCRYPT_UNSET is logged as "NONE" and ENCRYPT_NONE as "NO_ENCRYPT".
     */
    private String getEncryptTypeName(){
        return encryptType==ENCRYPT_RSA?"RSA":(encryptType==ENCRYPT_DES?"DES":(encryptType==ENCRYPT_AES?"AES":((encryptType==ENCRYPT_NONE?"NO_ENCRYPT":"NONE"))));
    }

    /**
     * The first type set wins; later calls leave a type that is already chosen unchanged.
     */
    public void setEncryptTypeIfUnset(int encryptType){
        if(this.encryptType==ENCRYPT_UNSET)this.encryptType=encryptType;
    }

    public void setAesKey(String aesKey){
        this.aesKey=aesKey;
    }
}
