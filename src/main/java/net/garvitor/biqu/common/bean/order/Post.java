package net.garvitor.biqu.common.bean.order;

import java.io.Serializable;

/**
 * Who an order's invoice is posted to (OrderInvoicesBean.post): name, phone and address.
 */
public class Post implements Serializable {

    private String name;
    private String phone;
    private String addr;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddr() {
        return addr;
    }
}
