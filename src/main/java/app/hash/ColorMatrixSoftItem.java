/*
 * Presets ColorMatrixItem with the floats 0.7, 0, 0, 0, 0, the int 30 and null.
 */
package app.hash;

public final class ColorMatrixSoftItem extends ColorMatrixItem {
    public ColorMatrixSoftItem() {
        super(0.7f, 0f, 0f, 0f, 0f, 30, null);
    }
}
