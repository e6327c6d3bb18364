/*
 * Reply holding a list of PicsBean in field pics, read and written through getBanner and setBanner
 * rather than accessors named after the field.
 */
package net.garvitor.biqu.http.response;

import java.util.List;

import net.garvitor.biqu.main.bean.PicsBean;
import net.garvitor.biqu.http.HttpResponse;

public class BannerTokenResponse extends HttpResponse {
    List<PicsBean> pics;

    public List<PicsBean> getBanner() {
        return pics;
    }

    public void setBanner(List<PicsBean> pics) {
        this.pics = pics;
    }
}
