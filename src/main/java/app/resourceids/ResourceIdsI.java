package app.resourceids;

public final class ResourceIdsI {
    private ResourceIdsI() {}

    /**
     * Holds a single int compile-time constant in a class that cannot be instantiated.
     */
    public static final int idLowerA =
            2132148683;
}
