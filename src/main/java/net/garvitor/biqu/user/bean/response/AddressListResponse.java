/*
 * Holds one page of AddressBean items and the total page count, each read through a getter over a
 * package-private field.
 */
package net.garvitor.biqu.user.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.HttpResponse;

public class AddressListResponse extends HttpResponse {

    List<AddressBean> list;
    /**
     * As an int field, totalPages stays 0 unless something assigns it.
     */
    int totalPages;

    public List<AddressBean> getObjects() {
        return list;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
