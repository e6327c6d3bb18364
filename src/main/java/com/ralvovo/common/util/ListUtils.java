package com.ralvovo.common.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** A null list counts as 0. */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /** Splits source by the regex into a new, modifiable list; null or "" gives an empty list. */
    public static List<String> string2List(String source, String regex) {
        List<String> list = new ArrayList<>();
        if (source == null || source.length() == 0) {
            return list;
        }
        for (String s : source.split(regex)) {
            list.add(s);
        }
        return list;
    }

    /** Joins the items with the separator; a null or empty list gives "". */
    public static String list2String(List<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
