/*
 * A RecyclerView that can fade its content out along the left edge. While showLeftFadeArea is set,
 * dispatchDraw renders the children into an offscreen bitmap and erases a strip fadeWidth wide and
 * as tall as the view. The erasing uses a bitmap of the fade drawable, so content is removed in
 * proportion to the drawable's alpha. The result is then copied onto the real canvas. The fade
 * bitmap is built lazily once and reused, while the offscreen bitmap is allocated and recycled on
 * every faded frame.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.utils.DimenUtils;

public class RecyclerViewWithScrollingFade extends RecyclerView {

    /**
     * Defaults to false, so the list draws normally until a caller enables the fade.
     */
    private boolean showLeftFadeArea = false;
    private Paint fadePaint;
    private int fadeWidth;
    private int fadeHeight;
    private Drawable fadeDrawable;
    private Bitmap fadeBitmap;

    public RecyclerViewWithScrollingFade(Context context) {
        super(context);
        initPaint(context);
    }

    public RecyclerViewWithScrollingFade(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public RecyclerViewWithScrollingFade(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void initPaint(Context context) {
        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);
        fadePaint.setColor(Color.RED);
        fadePaint.setStrokeWidth(3);
        fadePaint.setStyle(Paint.Style.STROKE);

        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        fadeDrawable = ContextCompat.getDrawable(context, 2131230914);
        // fadeWidth sets the width of the erased strip; fadeHeight is used only as the fallback
        // height when the drawable has no intrinsic size.
        fadeWidth = DimenUtils.dpToPx(context, 16.0F);
        fadeHeight = DimenUtils.dpToPx(context, 48.0F);
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable holding one. Otherwise it
     * renders the drawable into a new ARGB_8888 bitmap of its intrinsic size. If either intrinsic
     * dimension is zero or negative, as with drawables that report -1, it uses fadeWidth by
     * fadeHeight instead. Rendering also changes the drawable's bounds.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(fadeWidth, fadeHeight, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (showLeftFadeArea) {
            // Sized to the real canvas and allocated anew on each faded frame.
            Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas offscreenCanvas = new Canvas(offscreenBitmap);

            super.dispatchDraw(offscreenCanvas);

            if (fadeBitmap == null) {
                fadeBitmap = drawableToBitmap(fadeDrawable);
            }
            fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); // Mode make "hole" in offscreenBitmap

            // The fade bitmap is stretched to the destination rectangle, so a 48dp-high bitmap
            // covers the full view height.
            offscreenCanvas.drawBitmap(fadeBitmap, null, new Rect(0, 0, fadeWidth, getHeight()), fadePaint); // Draw fade drawable into offscreen bitmap

            // Clearing the transfer mode makes the final copy blend normally, leaving whatever
            // lies behind the list visible through the erased strip.
            fadePaint.setXfermode(null);
            canvas.drawBitmap(offscreenBitmap, null, new Rect(0, 0, offscreenCanvas.getWidth(), offscreenCanvas.getHeight()), fadePaint); // Draw offscreen bitmap into real canvas
            // Frees the per-frame pixel buffer right away instead of leaving it to garbage
            // collection.
            offscreenBitmap.recycle();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Does not invalidate the view, so a change shows up only on the next redraw.
     */
    public void setShowLeftFadeArea(boolean showLeftFadeArea) {
        this.showLeftFadeArea = showLeftFadeArea;
    }

}
