/*
 * Presets ColorMatrixItem with the floats 0.25, 0.45, 0.35, 0, 0, the int 24 and null.
 */
package app.hash;

public final class ColorMatrixFadeItem extends ColorMatrixItem {
    public ColorMatrixFadeItem() {
        super(0.25f, 0.45f, 0.35f, 0f, 0f, 24, null);
    }
}
