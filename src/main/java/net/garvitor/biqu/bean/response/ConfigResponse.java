/*
 * Exposes the map field as a config bean that carries the travel management items.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.ConfigBean;
import net.garvitor.biqu.http.HttpResponse;

public class ConfigResponse extends HttpResponse{

    private ConfigBean map;

    public ConfigBean getMap() {
        return map;
    }

}
