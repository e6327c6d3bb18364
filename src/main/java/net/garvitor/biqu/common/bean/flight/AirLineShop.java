package net.garvitor.biqu.common.bean.flight;

/**
 * Keys
 * <p>
 * 描述
 * id 	主键
 * code 供应商code
 * shopIconUri 供应商网址
 */

public class AirLineShop {
    private int id;
    private String code;
    private String shopIconUri;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getShopIconUri() {
        return shopIconUri;
    }
}
