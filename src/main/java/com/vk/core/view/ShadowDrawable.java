/*
 * Paints a colored background surrounded by a soft shadow. The constructor builds one radial
 * gradient for a rounded corner and one linear gradient for a straight edge. After onBoundsChange
 * sets boundsChanged, draw rebuilds the cached content rectangle and the quarter-ring corner path.
 * It then reuses that single corner and edge for every side by translating and rotating the
 * canvas. In horizontalOnly mode only top and bottom strips and a plain rectangle are drawn.
 */
package com.vk.core.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.vk.core.util.ScreenUtils;

public class ShadowDrawable extends Drawable {
    /**
     * Default shadow width, computed once at class load from ScreenUtils.dpToPx(2f).
     */
    public final static float DEFAULT_RADIUS = ScreenUtils.dpToPx(2f);
    /**
     * Stops for the edge gradient. The 0.5 stop falls exactly at -cornerRadius, because y1 and y2
     * sit shadowRadius on either side of it.
     */
    private final static float[] GRADIENT_STOPS = {0f, .5f, 1f};

    private final float cornerRadius;
    private final float shadowRadius;

    /**
     * Bounds inset by shadowRadius on every side. It is rebuilt only after a bounds change, and
     * each draw enlarges it and then restores it.
     */
    private final RectF contentRect = new RectF();

    private final RectF offsetRect;

    private final RectF cornerRect = new RectF();
    private final RectF insetCornerRect = new RectF();
    private final Path cornerPath = new Path();
    private final boolean horizontalOnly;

    private final Paint cornerPaint;

    private final RadialGradient cornerGradient;
    private final LinearGradient edgeGradient;
    private final Paint edgePaint;
    private final Paint fillPaint;
    private boolean boundsChanged = true;

    /**
     * Создаёт ShadowDrawable с заданным цветом закругленными углами и краями заданного радиуса
     *
     * @param resources    объект ресурсов.
     * @param color        цвет фоновой заливки.
     * @param cornerRadius радиус закругленых углов
     */
    public ShadowDrawable(Resources resources, int color, float cornerRadius) {
        this(resources, color, cornerRadius, false, DEFAULT_RADIUS);
    }

    public ShadowDrawable(Resources resources, int color, float cornerRadius, boolean horizontalOnly, float shadowRadius) {
        this.shadowRadius = 1f * shadowRadius;
        final int colorStart = 0x10000000;

        // The shadow holds at colorStart for the first two stops and fades to fully transparent 0
        // at the last.
        final int[] colors = new int[]{colorStart, colorStart, 0};

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setColor(color);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setDither(true);

        this.cornerRadius = cornerRadius;

        edgePaint = new Paint(cornerPaint);

        this.horizontalOnly = horizontalOnly;
        offsetRect = new RectF(0, this.shadowRadius, 0, this.shadowRadius);

        final float x2 = cornerRadius + this.shadowRadius;
        // Example: cornerRadius 8 and shadowRadius 4 give a radius of 12 and a middle stop of
        // 8/12, so the radial fade covers only the band from 8 to 12.
        final float[] gradientStops = new float[]{0, cornerRadius / x2, 1};

        cornerGradient = new RadialGradient(0, 0, x2, colors, gradientStops, Shader.TileMode.CLAMP);

        // With the same numbers y1 is -4 and y2 is -12. The edge is solid down to -8 and fades out
        // by -12, matching the corner's band.
        final float y1 = -cornerRadius + this.shadowRadius;
        final float y2 = -cornerRadius - this.shadowRadius;

        edgeGradient = new LinearGradient(0, y1, 0, y2, colors, GRADIENT_STOPS, Shader.TileMode.CLAMP);
    }

    public ShadowDrawable(Resources resources, int color, float cornerRadius, boolean horizontalOnly) {
        this(resources, color, cornerRadius, horizontalOnly, DEFAULT_RADIUS);
    }

    /**
     * Создаёт ShadowDrawable с заданным цветом закругленными углами и краями
     *
     * @param resources объект ресурсов.
     * @param color     цвет фоновой заливки.
     */
    public ShadowDrawable(Resources resources, int color) {
        this(resources, color, ScreenUtils.dpToPxInt(2));
    }

    /**
     * Создаёт {@link ShadowDrawable} с белым фоном и закруглеными краями
     *
     * @param resources объект ресурсов.
     */
    public ShadowDrawable(Resources resources) {
        this(resources, Color.WHITE);
    }

    public void setColor(int color) {
        fillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        if (boundsChanged) {
            final Rect bounds = getBounds();

            contentRect.set(bounds.left + shadowRadius, bounds.top + shadowRadius, bounds.right - shadowRadius, bounds.bottom - shadowRadius);

            cornerRect.set(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);

            insetCornerRect.set(cornerRect);
            insetCornerRect.inset(-shadowRadius, -shadowRadius);

            // Builds a quarter ring in the top-left quadrant around the canvas origin, between
            // radius cornerRadius and cornerRadius plus shadowRadius.
            cornerPath.reset();
            cornerPath.setFillType(Path.FillType.EVEN_ODD);
            cornerPath.moveTo(-cornerRadius, 0);
            cornerPath.rLineTo(-shadowRadius, 0);

            // outer arc
            cornerPath.arcTo(insetCornerRect, 180f, 90f, false);

            // inner arc
            cornerPath.arcTo(cornerRect, 270f, -90f, false);
            cornerPath.close();

            // Shaders work in canvas coordinates, so the translations and rotations below carry
            // the gradients along with each corner and edge.
            cornerPaint.setShader(cornerGradient);

            edgePaint.setShader(edgeGradient);

            boundsChanged = false;
        }


        final int cornerSaveCount = canvas.save();

        // width minus cornerSize is the straight stretch between two corner centres.
        final float cornerSize = 2f * (cornerRadius + shadowRadius);
        final float dy = -cornerRadius - shadowRadius;

        final Rect bounds = getBounds();

        if (!horizontalOnly) {
            // Moves the origin to the centre of the top-left corner arc, then draws the top-left
            // corner and the top edge.
            canvas.translate(contentRect.left + cornerRadius, contentRect.top + cornerRadius);
            canvas.drawPath(cornerPath, cornerPaint);
            canvas.drawRect(0, dy, bounds.width() - cornerSize, -cornerRadius, edgePaint);

            // Rotating by 180 and shifting lands on the bottom-right corner centre. The bottom
            // strip reaches shadowRadius further inward than the others.
            canvas.rotate(180f);
            canvas.translate(-bounds.width() + cornerSize, -bounds.height() + cornerSize);
            canvas.drawPath(cornerPath, cornerPaint);
            canvas.drawRect(0, dy, bounds.width() - cornerSize, -cornerRadius + shadowRadius, edgePaint);

            // A total rotation of 270 puts the origin on the bottom-left corner, then draws that
            // corner and the left edge along the height.
            canvas.rotate(90f);
            canvas.translate(0, -bounds.width() + cornerSize);
            canvas.drawPath(cornerPath, cornerPaint);
            canvas.drawRect(0, dy, bounds.height() - cornerSize, -cornerRadius, edgePaint);

            // A total rotation of 90 moves to the top-right corner, then draws that corner and the
            // right edge.
            canvas.rotate(180f);
            canvas.translate(-bounds.height() + cornerSize, -bounds.width() + cornerSize);
            canvas.drawPath(cornerPath, cornerPaint);
            canvas.drawRect(0, dy, bounds.height() - cornerSize, -cornerRadius, edgePaint);
        } else {
            canvas.translate(0, contentRect.top + cornerRadius);
            canvas.drawRect(0f, dy, bounds.width(), -cornerRadius, edgePaint);

            canvas.rotate(180f);
            canvas.translate(-bounds.right, -bounds.height() + cornerSize);
            canvas.drawRect(0f, dy, bounds.width(), -cornerRadius + shadowRadius, edgePaint);
        }

        canvas.restoreToCount(cornerSaveCount);

        if (!horizontalOnly) {
            final int contentSaveCount = canvas.save();

            // Fill example: bounds 0..100 and shadowRadius 4 give offset 2 and inset 2, so the
            // rounded fill spans x 2..98 and y 2..96 on screen.
            final float offset = shadowRadius * .5f;
            final float inset = shadowRadius - offset;
            canvas.translate(0, -offset);
            contentRect.bottom += offset;
            contentRect.left -= inset;
            contentRect.right += inset;

            contentRect.top = (float) Math.round(contentRect.top);
            contentRect.bottom = (float) Math.round(contentRect.bottom);
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, fillPaint);

            // Remove the inset and offset
            contentRect.bottom -= offset;
            // contentRect is kept across draws, so without undoing the growth it would widen on
            // every frame.
            contentRect.left += inset;
            contentRect.right -= inset;
            canvas.translate(0, offset);
            canvas.restoreToCount(contentSaveCount);
        } else {
            final float offset = shadowRadius * .5f;
            final Rect bounds1 = getBounds();
            // Full-width fill from top plus half shadowRadius down to bottom minus shadowRadius.
            // With bounds 0..100 and shadowRadius 4 that is y 2..96.
            canvas.drawRect(bounds1.left + offsetRect.left, bounds1.top + offsetRect.top - offset, bounds1.right - offsetRect.right, bounds1.bottom - offsetRect.bottom, fillPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Example: shadowRadius 4 gives top 2, sides 2 (0 in horizontalOnly) and bottom 4, which
        // matches the fill rectangles traced in draw.
        final int top = (int) Math.ceil(this.shadowRadius * .5f);
        final int horizontalPad;
        if (horizontalOnly) {
            horizontalPad = 0;
        } else {
            horizontalPad = (int) Math.ceil(this.shadowRadius - top);
        }
        final int bottom = (int) Math.ceil(this.shadowRadius);
        padding.set(horizontalPad, top, horizontalPad, bottom);
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The next draw then rebuilds contentRect and the corner path.
        boundsChanged = true;
    }
}
