/*
 * Appends a string and then a character to the given builder, which is changed in place, and
 * returns the builder's full contents.
 */
package com.vk.superapp.base.js.bridge;

public final class JsBridgeUtils {
    public static String appendWithChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }
}
