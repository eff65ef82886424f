/*
 * Appends the string and separator to the shared builder, returning its complete current contents.
 */
package app.hash;

public final class StringCharJoinerN {
    public static String appendStringAndChar(StringBuilder builder, String value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
