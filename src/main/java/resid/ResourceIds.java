/*
 * Holds two fixed int identifiers as constants; the class cannot be instantiated.
 */
package resid;

public final class ResourceIds {
    public static final int firstId = 2131429241;
    public static final int secondId = 2131430188;

    private ResourceIds() {}
}
