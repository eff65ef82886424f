/*
 * Erases along a path: its stroke paint uses PorterDuff CLEAR, so the pixels under the path become
 * transparent instead of being painted. The color is fixed at zero and setColor does nothing.
 * drawAt stamps nothing. The stroke width follows the scale.
 */
package ui.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vk.core.util.Screen;

public class EraserBrush extends Brush {
    private final Paint paint;

    /**
     * Base width of 8 dp; the real stroke width is this times the current scale.
     */
    private final float width = Screen.dp(8);

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public void setColor(int i) {
    }

    @Override
    public int getStyleId() {
        return 0;
    }

    @Override
    public float getOffset() {
        return 0.0f;
    }

    @Override
    public boolean isEraser() {
        return true;
    }

    @Override
    public boolean isFilled() {
        return false;
    }

    public EraserBrush() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint2 = new Paint(1);
        this.paint = paint2;
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint2.setARGB(0, 0, 0, 0);
        // Writes the base width into the paint; field initializers have already run, so width is
        // set here.
        setScale(1.0f);
    }

    @Override
    public float getWidth() {
        // Reports the scaled stroke width, e.g. 8 dp at scale 1.5 gives 12 dp.
        return this.paint.getStrokeWidth();
    }

    @Override
    public void setScale(float f) {
        super.setScale(f);
        this.paint.setStrokeWidth(this.width * f);
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        canvas.drawPath(path, this.paint);
    }

    @Override
    public void drawAt(Canvas canvas, float f, float f2) {
    }

    @Override
    public Brush copy() {
        EraserBrush eraserBrush = new EraserBrush();
        // Copying the paint brings over its stroke settings; setScale then recomputes the width
        // from this brush's scale so the two stay consistent.
        eraserBrush.paint.set(this.paint);
        eraserBrush.setScale(getScale());
        return eraserBrush;
    }
}
