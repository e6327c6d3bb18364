/*
 * Config holder exposing the travel management policy list as stored; the list stays null until
 * assigned.
 */
package net.garvitor.biqu.common.bean.flight;

import java.util.List;

import net.garvitor.biqu.common.bean.TravelManageItem;

/**
 * TravelManagement	差旅管理
 */

public class ConfigBean {
    private List<TravelManageItem> TravelManagement;

    public List<TravelManageItem> getTravelManagement() {
        return TravelManagement;
    }
}
