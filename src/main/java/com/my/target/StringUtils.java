/*
 * Static helpers that comma-join arrays and lists, sort int arrays, and do a linear search for a
 * string.
 */
package com.my.target;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public abstract class StringUtils {
    public static String join(String[] array) {
        // A null array gives "", and joining adds no spaces: {"a","b"} gives "a,b".
        return array == null ? "" : TextUtils.join(",", array);
    }

    public static String join(List<?> list) {
        return TextUtils.join(",", list);
    }

    /**
     * Sorts the given array in place and returns that same array.
     */
    public static int[] sort(int... array) {
        Arrays.sort(array);
        return array;
    }

    public static boolean contains(String[] array, String value) {
        for (String v : array) {
            // value must be non-null; null entries in the array simply don't match.
            if (value.equals(v)) {
                return true;
            }
        }
        return false;
    }
}
