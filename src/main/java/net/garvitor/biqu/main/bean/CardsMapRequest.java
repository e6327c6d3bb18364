/*
 * BaseBean request with two public strings, bseq and cachekeys, both null until set.
 */
package net.garvitor.biqu.main.bean;

import net.garvitor.biqu.common.bean.BaseBean;

public class CardsMapRequest extends BaseBean{
    public String bseq;
    public String cachekeys;
}
