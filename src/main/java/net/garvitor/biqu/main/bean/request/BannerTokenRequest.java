/*
 * BaseBean request with public platform and version strings.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class BannerTokenRequest extends BaseBean {
    public String platform;
    public String version;
}
