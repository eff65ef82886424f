/*
 * Holds one resource id, assigned once in a static initializer.
 */
package app.res.ids0;

public final class IdConstantsA {
    private IdConstantsA() {
    }

    public static final int resourceId;

    static {
        resourceId = 2131431203;
    }
}
