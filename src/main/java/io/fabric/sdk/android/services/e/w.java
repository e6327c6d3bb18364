/*
 * Converts between a JSONObject and a u_2 in both directions; parsing also takes an m.
 */
package io.fabric.sdk.android.services.e;

import org.json.JSONException;
import org.json.JSONObject;

import io.fabric.sdk.android.services.b.m;

public interface w {
   u_2 a(m provider, JSONObject json) throws JSONException;

   JSONObject a(u_2 settings) throws JSONException;
}
