/*
 * Holds two resource ids, both assigned in a static initializer rather than inline.
 */
package app.res.ids1;

public final class IdConstantsB {
    private IdConstantsB() {
    }

    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131427417;
        secondResId = 2131427419;
    }
}
