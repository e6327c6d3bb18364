/*
 * One travel policy entry: its name and whether it is enabled, both read-only.
 */
package net.garvitor.biqu.common.bean;

/**
 * name	差旅政策名称
 * able	是否启用
 */

public class TravelManageItem {
    private String name;
    private boolean able;

    public String getName() {
        return name;
    }

    public boolean isAble() {
        return able;
    }

}
