package net.garvitor.biqu.bean;

import java.util.List;

import net.garvitor.biqu.common.bean.TravelManageItem;

/**
 * The field name starts with a capital letter, so the parsed key keeps that exact casing.
 */
public class ConfigBean {

    private List<TravelManageItem> TravelManagement;

    public List<TravelManageItem> getTravelManagement() {
        return TravelManagement;
    }
}
