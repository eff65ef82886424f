/*
 * Draws solid, round-capped, anti-aliased strokes along a path in a settable color. The stroke
 * width is 8 dp times the scale. It has no point stamp, and drawPath skips a null canvas.
 */
package ui.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.vk.core.util.Screen;

public class PenBrush extends Brush {
    private final Paint paint;
    /**
     * Unscaled stroke width; setScale multiplies it into the paint.
     */
    private final float width = ((float) Screen.dp(8));

    @Override
    public int getStyleId() {
        return 1;
    }

    @Override
    public float getOffset() {
        return 0.0f;
    }

    @Override
    public boolean isEraser() {
        return false;
    }

    @Override
    public boolean isFilled() {
        return false;
    }

    public PenBrush() {
        Paint paint2 = new Paint(1);
        this.paint = paint2;
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        // Without this call the paint keeps its default stroke width instead of 8 dp.
        setScale(1.0f);
    }

    @Override
    public int getColor() {
        return this.paint.getColor();
    }

    @Override
    public float getWidth() {
        return this.paint.getStrokeWidth();
    }

    @Override
    public void setColor(int i) {
        this.paint.setColor(i);
    }

    @Override
    public void setScale(float f) {
        super.setScale(f);
        // E.g. scale 0.5 gives a 4 dp stroke; getWidth reads this back from the paint.
        this.paint.setStrokeWidth(this.width * f);
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        if (canvas != null) {
            canvas.drawPath(path, this.paint);
        }
    }

    @Override
    public void drawAt(Canvas canvas, float f, float f2) {
    }

    @Override
    public Brush copy() {
        PenBrush penBrush = new PenBrush();
        // Carries the color and flags over; setScale then rewrites the width from this brush's
        // scale.
        penBrush.paint.set(this.paint);
        penBrush.setScale(getScale());
        return penBrush;
    }
}
