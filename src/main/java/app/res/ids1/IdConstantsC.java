/*
 * Holds a single resource id, set once in a static initializer.
 */
package app.res.ids1;

public final class IdConstantsC {
    private IdConstantsC() {
    }

    public static final int resourceId;

    static {
        resourceId = 2131624264;
    }
}
