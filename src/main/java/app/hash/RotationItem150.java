/*
 * Fixes the RotationItem argument at 150f; nothing else differs from the siblings.
 */
package app.hash;

public final class RotationItem150 extends RotationItem {
    public RotationItem150() {
        super(150f);
    }
}
