/*
 * Presets OffsetBlurItem with 0f then 0.5f, the mirror of the left variant's -0.5f, 0f.
 */
package app.hash;

public final class OffsetRightBlurItem extends OffsetBlurItem {
    public OffsetRightBlurItem() {
        super(0f, 0.5f);
    }
}
