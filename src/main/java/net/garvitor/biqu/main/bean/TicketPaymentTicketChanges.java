/*
 * Read-only result for one ticket in a partial change, keyed by cacheKey. For adults (adt) and
 * children (chd) it holds a difference amount plus price, base, fee and tax figures. The getters
 * return raw doubles with no formatting, and nothing here checks that base, fee and tax add up to
 * the price.
 */
package net.garvitor.biqu.main.bean;

/**
 * 类名：部分改签结果
 */
public class TicketPaymentTicketChanges {
    private String cacheKey;
    private double adtDiff;
    private double adtPrice;
    private double adtBasePrice;
    private double adtFeePrice;
    private double adtTaxPrice;
    private double chdDiff;
    private double chdPrice;
    private double chdBasePrice;
    private double chdFeePrice;
    private double chdTaxPrice;

    public String getCacheKey() {
        return cacheKey;
    }

    public double getAdtDiff() {
        return adtDiff;
    }

    public double getAdtPrice() {
        return adtPrice;
    }

    public double getAdtBasePrice() {
        return adtBasePrice;
    }

    public double getAdtFeePrice() {
        return adtFeePrice;
    }

    public double getAdtTaxPrice() {
        return adtTaxPrice;
    }

    public double getChdDiff() {
        return chdDiff;
    }

    public double getChdPrice() {
        return chdPrice;
    }

    public double getChdBasePrice() {
        return chdBasePrice;
    }

    public double getChdFeePrice() {
        return chdFeePrice;
    }

    public double getChdTaxPrice() {
        return chdTaxPrice;
    }
}
