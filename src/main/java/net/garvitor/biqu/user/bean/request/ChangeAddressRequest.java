/*
 * Carries an address's id with its receiver, phone, address and postCode for a change request, all
 * as strings.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class ChangeAddressRequest extends BaseBean {
    public String id;
    public String receiver;
    public String phone;
    public String address;
    public String postCode;
}
