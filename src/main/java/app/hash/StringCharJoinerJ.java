/*
 * Appends the string and a separator; the result includes any text the builder held before.
 */
package app.hash;

public final class StringCharJoinerJ {
    public static String appendStringAndChar(StringBuilder builder, String value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
