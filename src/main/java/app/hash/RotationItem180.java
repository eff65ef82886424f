/*
 * Fixes the RotationItem argument at 180f; nothing else differs from the siblings.
 */
package app.hash;

public final class RotationItem180 extends RotationItem {
    public RotationItem180() {
        super(180f);
    }
}
