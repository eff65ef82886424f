/*
 * Holds one int constant, ID; the private constructor blocks instantiation.
 */
package app.resources.ids2;

public final class StringResIds {

    public static final int ID = 2132151252;

    private StringResIds() {
    }

}
