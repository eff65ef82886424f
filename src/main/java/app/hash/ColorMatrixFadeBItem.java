/*
 * Presets ColorMatrixItem with the floats 0, 0.5, 0.5, 0, 0, the int 25 and null.
 */
package app.hash;

public final class ColorMatrixFadeBItem extends ColorMatrixItem {
    public ColorMatrixFadeBItem() {
        super(0f, 0.5f, 0.5f, 0f, 0f, 25, null);
    }
}
