/*
 * Draws a glowing stroke: each path is drawn first with a wider, blurred glow paint, then with a
 * sharp core paint on top. setColor splits the chosen color between the two paints, and getColor
 * maps it back so the color round-trips. Width and blur both follow the scale.
 */
package ui.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.vk.core.util.Screen;

public class ShadowBrush extends Brush {
    private final float baseWidth = Screen.dp(8);
    private final Paint glowPaint;
    private final Paint paint = new Paint(1);

    @Override
    public int getColor() {
        // -16777216 is opaque black (0xFF000000); for black the core color is returned, otherwise
        // the glow color, which holds the chosen color.
        return this.paint.getColor() == -16777216 ? this.paint.getColor() : this.glowPaint.getColor();
    }

    @Override
    public int getStyleId() {
        return 3;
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

    public ShadowBrush() {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.glowPaint = new Paint(1);
        this.glowPaint.setStyle(Paint.Style.STROKE);
        this.glowPaint.setStrokeJoin(Paint.Join.ROUND);
        this.glowPaint.setStrokeCap(Paint.Cap.ROUND);
        setScale(1.0f);
    }

    @Override
    public float getWidth() {
        return this.paint.getStrokeWidth();
    }

    @Override
    public void setColor(int i) {
        // Black keeps a black core with a fixed glow color; any other color gets a white core (-1)
        // with that color as glow, e.g. setColor(red) yields a white core, a red glow, and
        // getColor returns red.
        if (i == -16777216) {
            this.paint.setColor(-16777216);
            this.glowPaint.setColor(-3377951);
            return;
        }
        this.paint.setColor(-1);
        this.glowPaint.setColor(i);
    }

    @Override
    public void setScale(float f) {
        super.setScale(f);
        this.paint.setStrokeWidth(this.baseWidth * f);
        // The glow is 1.4 times the core width plus 6, so at scale 1 it is 11.2 dp plus 6.
        this.glowPaint.setStrokeWidth((this.baseWidth * 1.4f * f) + 6.0f);
        // Blur radius grows by 13 per unit of scale; a new filter is built on every scale change.
        this.glowPaint.setMaskFilter(new BlurMaskFilter(f * 13.0f, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        // The glow goes down first so the core paint lands on top and stays visible.
        canvas.drawPath(path, this.glowPaint);
        canvas.drawPath(path, this.paint);
    }

    @Override
    public void drawAt(Canvas canvas, float f, float f2) {
    }

    @Override
    public Brush copy() {
        ShadowBrush shadowBrush = new ShadowBrush();
        // Both paints' colors are copied; setScale then rebuilds the widths and the blur from this
        // brush's scale.
        shadowBrush.paint.set(this.paint);
        shadowBrush.glowPaint.set(this.glowPaint);
        shadowBrush.setScale(getScale());
        return shadowBrush;
    }
}
