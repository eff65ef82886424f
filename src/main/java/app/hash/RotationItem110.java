/*
 * Fixes the RotationItem argument at 110f; the sibling classes differ only in this value.
 */
package app.hash;

public final class RotationItem110 extends RotationItem {
    public RotationItem110() {
        super(110f);
    }
}
