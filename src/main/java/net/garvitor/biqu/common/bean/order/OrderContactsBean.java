package net.garvitor.biqu.common.bean.order;

import java.io.Serializable;

/**
 * A contact of an order (OrderBean.contacts): name, phone and e-mail.
 */
public class OrderContactsBean implements Serializable {

    private String name;
    private String phone;
    private String email;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
