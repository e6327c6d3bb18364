/*
 * Carries the pics list of a banner reply. getBanner returns that list under another name.
 */
package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.main.bean.PicsBean;
import net.garvitor.biqu.http.HttpResponse;

public class BannerTokenResponse extends HttpResponse {

    List<PicsBean> pics;

    public List<PicsBean> getBanner() {
        return pics;
    }
}
