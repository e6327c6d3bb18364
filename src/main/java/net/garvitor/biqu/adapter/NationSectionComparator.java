/*
 * Orders section keys for the TreeMap built in NationListAdapter.setNations. The adapter reference
 * is stored, but compare reads only the two keys, cast to String.
 */
package net.garvitor.biqu.adapter;

import java.util.Comparator;

/**
 * "热门"排在最前，其余按字符串顺序排序
 */
class NationSectionComparator implements Comparator {

    final NationListAdapter adapter;

    NationSectionComparator(NationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareKeys((String) lhs, (String) rhs);
    }

    public int compareKeys(String key1, String key2) {
        // "热门"永远排到第一个
        if ("热门".equals(key1)) {
            return -1;
        } else if ("热门".equals(key2)) {
            return 1;
        }
        // Other keys use String.compareTo, which orders by UTF-16 code unit, so uppercase letters
        // sort before lowercase ones.
        return key1.compareTo(key2);
    }
}
