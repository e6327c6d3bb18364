/*
 * Operations a presenter uses to fill, read back, show and clear an address form.
 */
package net.garvitor.biqu.mvp.views;

public interface AddressView extends BaseView{

    void setPhone(String  phone);

    void setName(String name2);

    void showAddressForm();

    String getName3();

    String getPhone();

    void clearForm();
}
