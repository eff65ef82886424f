/*
 * Fixes the RotationItem argument at 210f; nothing else differs from the siblings.
 */
package app.hash;

public final class RotationItem210 extends RotationItem {
    public RotationItem210() {
        super(210f);
    }
}
