/*
 * Returns a followed by b through a StringBuilder; a null b appends "null", while a null a throws
 * NullPointerException.
 */
package app.hash;

public final class StringConcatenator {
    public static String concat(String a, String b) {
        String result = a;
        StringBuilder sb = new StringBuilder(result);
        sb.append(b);
        result = sb.toString();
        return result;
    }
}
