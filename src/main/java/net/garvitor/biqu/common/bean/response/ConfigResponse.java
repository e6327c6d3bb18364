/*
 * Response whose whole payload is one ConfigBean, held in the private field map and read through
 * getMap.
 */
package net.garvitor.biqu.common.bean.response;

import net.garvitor.biqu.common.bean.flight.ConfigBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class ConfigResponse extends BaseResponse {

    private ConfigBean map;

    public ConfigBean getMap() {
        return map;
    }
}
