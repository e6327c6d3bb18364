package net.garvitor.biqu.http.response;

import java.util.Map;

import net.garvitor.biqu.http.HttpResponse;

/**
 * Card (credential) types offered for card payment, under key map: display name to type code.
 */
public class CredTypesResponse extends HttpResponse {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }
}
