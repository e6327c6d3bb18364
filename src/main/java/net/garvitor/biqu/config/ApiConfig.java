package net.garvitor.biqu.config;

/**
 * Server address as configured when the class loads (the production host unless changed before).
 */
public class ApiConfig {

    public static final String SERVER_URI = AppConstants.MAPI_URL;

}
