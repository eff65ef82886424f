/*
 * Appends the list's toString form, such as "[1, 2]", then a separator char, and returns the
 * builder's entire text.
 */
package app.hash;

import java.util.List;

public final class ListCharJoiner {
    public static String appendListAndChar(StringBuilder builder, List value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
