/*
 * Stand-in for Crashlytics' core kit: keeps the user details that crash reports would carry.
 */
package com.crashlytics.android.core;

public class CrashlyticsCore {

    private String userIdentifier;
    private String userName;

    public void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public void setUserName(String name) {
        userName = name;
    }
}
