/*
 * Appends a boolean's text ("true" or "false") and then a separator char to the caller's builder,
 * and returns everything the builder now holds.
 */
package app.hash;

public final class BoolCharJoiner {
    public static String appendBoolAndChar(StringBuilder builder, boolean value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
