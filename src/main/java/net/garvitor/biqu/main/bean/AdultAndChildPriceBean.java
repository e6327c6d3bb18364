/*
 * Holds per-passenger fare amounts for adults and children, split into outbound, return and
 * whole-trip prices, each with a matching tax figure. Callers write raw numbers straight into the
 * public double fields. Each getter returns its field passed through CommonUtils.formatPrice as a
 * String, so writes use doubles and reads for display use text.
 */
package net.garvitor.biqu.main.bean;

import net.garvitor.biqu.common.util.CommonUtils;

/**
 * 类名：乘客每一种价格
 */
public class AdultAndChildPriceBean {
    public double adultGoPrice;
    public double adultGoTaxPrice;
    public double childGoPrice;
    public double childGoTaxPrice;
    public double adultReturnPrice;
    public double adultReturnTaxPrice;
    public double childReturnPrice;
    public double childReturnTaxPrice;
    /**
     * The whole-trip totals are stored fields, not derived values: nothing here adds the outbound
     * and return amounts, so whoever fills the bean must set them, or they stay at 0.0.
     */
    public double adultAllPrice;
    public double childAllPrice;
    public double adultAllTaxPrice;
    public double childAllTaxPrice;

    public String getAdultGoPrice() {
        return CommonUtils.formatPrice(adultGoPrice);
    }

    public String getAdultGoTaxPrice() {
        return CommonUtils.formatPrice(adultGoTaxPrice);
    }

    public String getChildGoPrice() {
        return CommonUtils.formatPrice(childGoPrice);
    }

    public String getChildGoTaxPrice() {
        return CommonUtils.formatPrice(childGoTaxPrice);
    }

    public String getAdultReturnPrice() {
        return CommonUtils.formatPrice(adultReturnPrice);
    }

    public String getAdultReturnTaxPrice() {
        return CommonUtils.formatPrice(adultReturnTaxPrice);
    }

    public String getChildReturnPrice() {
        return CommonUtils.formatPrice(childReturnPrice);
    }

    public String getChildReturnTaxPrice() {
        return CommonUtils.formatPrice(childReturnTaxPrice);
    }

    public String getAdultAllPrice() {
        return CommonUtils.formatPrice(adultAllPrice);
    }

    public String getChildAllPrice() {
        return CommonUtils.formatPrice(childAllPrice);
    }

    public String getAdultAllTaxPrice() {
        return CommonUtils.formatPrice(adultAllTaxPrice);
    }

    public String getChildAllTaxPrice() {
        return CommonUtils.formatPrice(childAllTaxPrice);
    }
}
