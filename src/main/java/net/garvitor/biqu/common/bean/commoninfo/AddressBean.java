/*
 * Read-only delivery address record with id, alias, receiver, address, phone, postcode and a
 * default flag. It has getters only and is Serializable for Java serialization.
 */
package net.garvitor.biqu.common.bean.commoninfo;

import java.io.Serializable;

/**
 * id	地址唯一标识
 * alias	地址软标识
 * receiver	收件人
 * address	地址信息
 * phone	手机号码
 * postCode	邮编
 * isDefault	是否默认地址
 */

public class AddressBean implements Serializable{
    private String id;
    private String alias;
    private String receiver;
    private String address;
    private String phone;
    private String postCode;
    /**
     * Kept as a String rather than a boolean, so callers compare its text to decide the default
     * address.
     */
    private String isDefault;

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
