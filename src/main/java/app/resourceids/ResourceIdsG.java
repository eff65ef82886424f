package app.resourceids;

public final class ResourceIdsG {
    private ResourceIdsG() {}

    /**
     * Holds a single int compile-time constant in a class that cannot be instantiated.
     */
    public static final int idLowerA =
            2131755008;
}
