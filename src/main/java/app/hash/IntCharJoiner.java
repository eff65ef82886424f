/*
 * Appends the int's decimal text, for example -7, then a separator, and returns the builder's
 * entire contents.
 */
package app.hash;

public final class IntCharJoiner {
    public static String appendIntAndChar(StringBuilder builder, int value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
