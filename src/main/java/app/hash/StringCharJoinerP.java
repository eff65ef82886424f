/*
 * Appends the string, then one separator char, and returns the builder's full contents.
 */
package app.hash;

public final class StringCharJoinerP {
    public static String appendStringAndChar(StringBuilder builder, String value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
