/*
 * Holds two int compile-time constants in a class that cannot be instantiated.
 */
package app.resourceids;

public final class ResourceIdsA {
    private ResourceIdsA() {}

    public static final int idLowerA =
            2131100512;

    public static final int idLowerB =
            2131100513;
}
