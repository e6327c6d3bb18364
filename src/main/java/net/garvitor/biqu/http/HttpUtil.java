/*
 * Turns a map of request values into loopj RequestParams. Each value is stringified, encoded with
 * the app-wide codec, and then URL-encoded as UTF-8.
 */
package net.garvitor.biqu.http;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import net.garvitor.biqu.activity.BQApplication;

public class HttpUtil {

    public static RequestParams getRequestParams(Map<String, Object> params) {
        return getRequestParams(params, null);
    }

    /**
     * Adds entries to the given RequestParams, or to a new one when it is null. A put with an
     * existing key replaces that value. A null map throws at keySet.
     */
    public static RequestParams getRequestParams(Map<String, Object> params, RequestParams requestparams) {

        if (requestparams == null)
            requestparams = new RequestParams();

        Iterator<String> eys = params.keySet().iterator();

        String key;
        while (eys.hasNext()) {
            key = eys.next();
            String v = null;
            try {
                // String.valueOf turns a null map value into the text "null" before it is encoded.
                // If the charset is rejected, v stays null and is put as-is.
                v = URLEncoder.encode(BQApplication.ade.encode(String.valueOf(params.get(key))), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            requestparams.put(key, v);
        }

        return requestparams;
    }
}
