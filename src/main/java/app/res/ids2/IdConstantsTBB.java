/*
 * Holds two resource ids, resourceIdA and resourceIdB, set in a static initializer.
 */
package app.res.ids2;

public final class IdConstantsTBB {
    private IdConstantsTBB() {
    }

    public static final int resourceIdA;
    public static final int resourceIdB;

    static {
        resourceIdA = 2130903061;
        resourceIdB = 2130903062;
    }
}
