/*
 * Appends a boxed Integer (null appends "null") and then a separator, and returns the whole
 * builder text.
 */
package app.hash;

public final class IntegerCharJoiner {
    public static String appendIntegerAndChar(StringBuilder builder, Integer value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
