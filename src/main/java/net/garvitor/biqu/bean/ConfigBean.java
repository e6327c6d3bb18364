package net.garvitor.biqu.bean;

import java.util.List;

/**
 * The field name starts with a capital letter and matches its type name, so the parsed key keeps
 * that exact casing.
 */
public class ConfigBean {

    private List<TravelManagement> TravelManagement;

    public List<TravelManagement> getTravelManagement() {
        return TravelManagement;
    }
}
