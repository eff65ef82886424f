/*
 * Fixes the RotationItem argument at 285f; nothing else differs from the siblings.
 */
package app.hash;

public final class RotationItem285 extends RotationItem {
    public RotationItem285() {
        super(285f);
    }
}
