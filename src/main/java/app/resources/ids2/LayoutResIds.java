/*
 * Holds one int constant, ID; the private constructor blocks instantiation.
 */
package app.resources.ids2;

public final class LayoutResIds {

    public static final int ID = 2130969034;

    private LayoutResIds() {
    }

}
