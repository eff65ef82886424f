/*
 * Stamps a filled rounded rectangle at single points, tilted by -60 degrees around each point,
 * instead of stroking a path, so drawPath draws nothing. Its size follows the brush scale. It
 * reports a fixed offset of 3 and starts with alpha 200. The bounds rectangle is scratch space,
 * rewritten on every stamp.
 */
package ui.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.vk.core.util.Screen;

public class RotatedRectBrush extends Brush {
    private final RectF bounds = new RectF();
    private final float length = ((float) Screen.dp(16));
    private final float offset = 3.0f;
    private final Paint paint = new Paint(1);
    private final float radius = ((float) Screen.dp(3));

    @Override
    public int getColor() {
        return this.paint.getColor();
    }

    @Override
    public void setColor(int i) {
        this.paint.setColor(i);
    }

    @Override
    public int getStyleId() {
        return 2;
    }

    @Override
    public float getOffset() {
        return this.offset;
    }

    @Override
    public boolean isEraser() {
        return false;
    }

    @Override
    public boolean isFilled() {
        return true;
    }

    public RotatedRectBrush() {
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public float getWidth() {
        // Reports the rectangle's long side, 16 dp times the scale, not a stroke width.
        return this.length * getScale();
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
    }

    @Override
    public void drawAt(Canvas canvas, float f, float f2) {
        // Half of the 3 dp radius gives the half-width and half of the 16 dp length gives the
        // half-height; at scale 2 the rectangle is 6 dp wide and 32 dp tall.
        float scale = (this.radius / 2.0f) * getScale();
        float scale2 = (this.length / 2.0f) * getScale();
        RectF rectF = this.bounds;
        rectF.left = f - scale;
        rectF.top = f2 - scale2;
        rectF.right = f + scale;
        rectF.bottom = f2 + scale2;
        // save and restore limit the rotation to this stamp; without restore, later drawing on the
        // canvas would stay rotated.
        canvas.save();
        canvas.rotate(-60.0f, f, f2);
        // The corner radius equals the half-width, so the short ends come out fully rounded.
        canvas.drawRoundRect(this.bounds, scale, scale, this.paint);
        canvas.restore();
    }

    @Override
    protected int defaultAlpha() {
        // Called from Brush's field initializer before this class's fields exist, which is why it
        // returns a constant.
        return 200;
    }

    @Override
    public Brush copy() {
        RotatedRectBrush rotatedRectBrush = new RotatedRectBrush();
        rotatedRectBrush.paint.set(this.paint);
        rotatedRectBrush.bounds.set(this.bounds);
        rotatedRectBrush.setScale(getScale());
        return rotatedRectBrush;
    }
}
