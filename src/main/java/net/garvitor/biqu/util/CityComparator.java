package net.garvitor.biqu.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import net.garvitor.biqu.common.bean.CityBean;

/**
 * Raw Comparator; comparing anything that is not a CityBean throws ClassCastException.
 */
public class CityComparator implements Comparator {

    /**
     * Collator for Locale.CHINA, so city names are ordered by Chinese collation, not by code
     * point.
     */
    Collator collator = Collator.getInstance(java.util.Locale.CHINA);

    @Override
    public int compare(Object object_first, Object object_second) {

        CityBean city_first = (CityBean) object_first;
        CityBean city_second = (CityBean) object_second;

        return compareCity(city_first, city_second);
    }

    public int compareCity(CityBean city_first, CityBean city_second) {
        // Folds the collator result into -1, 0 or 1, at the cost of comparing twice.
        return collator.compare(city_first.getCity(), city_second.getCity()) > 0 ? 1 : collator.compare(city_first.getCity(), city_second.getCity()) < 0 ? -1 : 0;
    }
}
