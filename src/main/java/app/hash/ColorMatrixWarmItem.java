/*
 * Presets ColorMatrixItem with the floats 0.7, 0, 0.7, 0, 0, the int 26 and null.
 */
package app.hash;

public final class ColorMatrixWarmItem extends ColorMatrixItem {
    public ColorMatrixWarmItem() {
        super(0.7f, 0f, 0.7f, 0f, 0f, 26, null);
    }
}
