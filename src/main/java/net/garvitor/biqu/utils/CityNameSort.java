/*
 * Sorts CityBean items by their city name, using a collator for the China locale so that names
 * follow that locale's collation order.
 */
package net.garvitor.biqu.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import net.garvitor.biqu.common.bean.CityBean;

public class CityNameSort implements Comparator<CityBean> {
	Collator cmp = Collator.getInstance(Locale.CHINA);
	public int compare(CityBean o1, CityBean o2) {
		// Clamps the collator's result to -1, 0 or 1.
		return cmp.compare(o1.getCity(), o2.getCity()) > 0 ? 1 :(cmp.compare(o1.getCity(), o2.getCity()) < 0 ? -1 : 0);
	}
}
