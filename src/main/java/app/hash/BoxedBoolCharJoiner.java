/*
 * Appends a boxed Boolean (null appends "null") and a separator to the builder, and returns the
 * builder's full text.
 */
package app.hash;

public final class BoxedBoolCharJoiner {
    public static String appendBoxedBoolAndChar(StringBuilder builder, Boolean value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
