/*
 * Wraps a map from string keys to lists of FlightsV2. The map starts empty, so getMap returns null
 * only after setMap(null).
 */
package net.garvitor.biqu.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiquFlightsMap {
    private static final long serialVersionUID = 7190238721366247522L;
    private Map<String, List<FlightsV2>> map = new HashMap<String, List<FlightsV2>>();

    public Map<String, List<FlightsV2>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<FlightsV2>> map) {
        this.map = map;
    }



}
