/*
 * Defines the shared contract for drawing tools. Each subclass supplies its own paint state, style
 * id, color, width and offset, and draws either along a path or as a stamp at a single point. The
 * base class holds the scale and alpha. Equality and hashing combine these with the subclass
 * getters, so two brushes of the same class with identical settings compare equal.
 */
package ui.brush;

import android.graphics.Canvas;
import android.graphics.Path;

public abstract class Brush {
    private float scale = 1.0f;
    /**
     * Set during field initialization, before any subclass constructor or field initializer runs,
     * so an override of defaultAlpha must return a constant and not read subclass fields.
     */
    private int alpha = defaultAlpha();

    public int getAlpha() {
        return this.alpha;
    }

    protected int defaultAlpha() {
        return 255;
    }

    public abstract void drawAt(Canvas canvas, float f, float f2);

    public abstract void drawPath(Canvas canvas, Path path);

    public abstract float getOffset();

    public abstract int getStyleId();

    public abstract int getColor();

    public abstract float getWidth();

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public abstract void setColor(int i);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Brush brush = (Brush) o;
        // Floats are compared exactly, so the same width reached through a different scale
        // arithmetic can make brushes unequal.
        if (this.scale != brush.scale || this.alpha != brush.alpha || getStyleId() != brush.getStyleId() || getColor() != brush.getColor() || getOffset() != brush.getOffset() || getWidth() != brush.getWidth()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same six values that equals compares with multiplier 31, so equal brushes hash
        // alike.
        return (((((((((Float.hashCode(this.scale) * 31) + this.alpha) * 31) + Integer.hashCode(getStyleId())) * 31) + Integer.hashCode(getColor())) * 31) + Float.hashCode(getOffset())) * 31) + Float.hashCode(getWidth());
    }

    public abstract boolean isEraser();

    public abstract boolean isFilled();

    public abstract Brush copy();
}
