/*
 * Presets ColorMatrixItem with the floats 0, 0.7, 0, 0, 0, the int 29 and null.
 */
package app.hash;

public final class ColorMatrixFlatItem extends ColorMatrixItem {
    public ColorMatrixFlatItem() {
        super(0f, 0.7f, 0f, 0f, 0f, 29, null);
    }
}
