/*
 * Presets ColorMatrixItem with the floats 0, 0, 0.7, 0, 0, the int 27 and null.
 */
package app.hash;

public final class ColorMatrixCoolItem extends ColorMatrixItem {
    public ColorMatrixCoolItem() {
        super(0f, 0f, 0.7f, 0f, 0f, 27, null);
    }
}
