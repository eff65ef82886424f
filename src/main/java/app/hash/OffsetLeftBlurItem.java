/*
 * Presets OffsetBlurItem with -0.5f then 0f; the right variant passes 0f then 0.5f.
 */
package app.hash;

public final class OffsetLeftBlurItem extends OffsetBlurItem {
    public OffsetLeftBlurItem() {
        super(-0.5f, 0f);
    }
}
