package util.text;

/**
 * Collection of StringBuilder helpers.
 */
public final class StringBuilderUtil {

    /**
     * Appends the int and then the char, and returns the whole content of the builder.
     */
    public static String appendIntAndChar(final StringBuilder stringBuilder, final int i, final char c) {
        // Builder is changed in place, e.g. "x" with 3 and ';' becomes "x3;".
        stringBuilder.append(i);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }
}
