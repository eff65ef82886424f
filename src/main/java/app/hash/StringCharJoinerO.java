/*
 * Appends value and separator in that order, returning the builder's entire text afterwards.
 */
package app.hash;

public final class StringCharJoinerO {
    public static String appendStringAndChar(StringBuilder builder, String value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
