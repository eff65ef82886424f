/*
 * Generic identity helper: identity() returns its argument unchanged, including null.
 */
package app.util4;

public class ObjectUtils {
    public static <T> T identity(T value) {
        return value;
    }
}
