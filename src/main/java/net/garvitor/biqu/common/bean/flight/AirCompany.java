/*
 * Read-only airline record holding the code, short and full names, service phone, two service
 * URLs, a logo and one duration value. There are no setters or constructor arguments, so each
 * field keeps its Java default until reflection fills it.
 */
package net.garvitor.biqu.common.bean.flight;

/**
 * id	主键id
 * name	航空公司名
 * fullName	航空公司名_全称
 * code	航空公司二字码
 * tel	服务热线
 * url	本平台提供服务
 * spUrl	供应商提供服务
 * logo	公司LOGO
 * yudingKeepDuration	记录订单同步超时
 */

public class AirCompany {
    private String id;
    private String name;
    private String fullName;
    private String code;
    private String tel;
    private String url;
    private String spUrl;
    private String logo;
    /**
     * Being an int, it reads 0 when never set rather than null.
     */
    private int yudingKeepDuration;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getFullName() {
        return fullName;
    }

    public String getSpUrl() {
        return spUrl;
    }

    public String getLogo() {
        return logo;
    }

    public int getYudingKeepDuration() {
        return yudingKeepDuration;
    }
}
