package com.dorsania.saas.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The key that tells this install apart: made once, then kept in the "JH_Config" preferences.
 */
public class UserKeyLoader {

    private final SharedPreferences prefs;

    public UserKeyLoader(Context context) {
        prefs = context.getSharedPreferences("JH_Config", Context.MODE_PRIVATE);
    }

    public String getUserKey() {
        String key = prefs.getString("userKey", null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("userKey", key).commit();
        }
        return key;
    }
}
