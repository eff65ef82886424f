/*
 * Holds two resource ids, resourceIdA and resourceIdB, set in a static initializer.
 */
package app.res.ids2;

public final class IdConstantsTBE {
    private IdConstantsTBE() {
    }

    public static final int resourceIdA;
    public static final int resourceIdB;

    static {
        resourceIdA = 2131166304;
        resourceIdB = 2131166833;
    }
}
