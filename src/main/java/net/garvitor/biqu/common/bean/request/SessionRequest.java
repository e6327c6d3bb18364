/*
 * Session request with a channel and a geo, city, net, model, version, build and p string, all
 * public.
 */
package net.garvitor.biqu.common.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class SessionRequest extends BaseBean {
    public String channel;

    public String geo;
    public String city;
    public String net;
    public String model;
    public String version;
    public String build;
    public String p;
}
