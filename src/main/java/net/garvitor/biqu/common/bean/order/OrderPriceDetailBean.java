/*
 * One named line of an order's price breakdown; the value is stored as text and returned exactly
 * as stored.
 */
package net.garvitor.biqu.common.bean.order;

    public class OrderPriceDetailBean {
        //名称
        private String name;
        //价格
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
