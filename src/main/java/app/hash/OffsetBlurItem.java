package app.hash;

import effects.UnchangedEffect;

/** Collage blur effect set by a fixed pair of horizontal offsets; draws the picture unchanged. */
public class OffsetBlurItem extends UnchangedEffect {
    private final float startOffset;
    private final float endOffset;

    public OffsetBlurItem(float startOffset, float endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public final float getStartOffset() {
        return startOffset;
    }

    public final float getEndOffset() {
        return endOffset;
    }
}
