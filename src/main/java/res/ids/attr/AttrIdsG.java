/*
 * Holds one literal int id as a constant; the private constructor prevents instances.
 */
package res.ids.attr;

public final class AttrIdsG {
    private AttrIdsG() {
    }

    public static final int indexG = 2132084317;
}
