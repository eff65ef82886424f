/*
 * Holds a single resource id, set once in a static initializer.
 */
package app.res.ids2;

public final class IdConstantsTBI {
    private IdConstantsTBI() {
    }

    public static final int resourceId;

    static {
        resourceId = 2131951674;
    }
}
