/*
 * Image view that draws a list of bitmaps side by side as slanted, trapezoid-shaped tiles. Each
 * attach to the window and each setBitmaps call builds a new SplitDrawable from the current angle,
 * spacing (converted from dp to px) and first-tile width factor. The drawable computes its tiles
 * only when its bounds change (onBoundsChange, then updateTiles, then buildTiles), and draw fills
 * each tile's path through a shader. The first tile takes a wider share of the width; the other
 * tiles split what is left equally.
 */
package ru.pelraro.cloud.ui.widget.splitimageview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.R;

public class ImageSplit extends AppCompatImageView {

    private SplitDrawable splitDrawable;
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Slant passed unchanged to SplitShapes.Trapezoid for every tile edge.
     */
    private int angle = 15;
    /**
     * Gap between tiles in dp; converted to pixels in updateDrawable.
     */
    private int spacing = 4;
    /**
     * Multiplier on the first tile's even share of the width.
     */
    private float firstScaleWidth = 1.5f;

    public ImageSplit(Context context) {
        super(context);
    }

    public ImageSplit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSplit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier drawable rather than updating it. Its tiles stay empty until the view
     * gives it bounds.
     */
    private void updateDrawable() {
        final int spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, getResources().getDisplayMetrics());
        splitDrawable = new SplitDrawable(getResources(), bitmaps);
        splitDrawable.setAngle(angle);
        splitDrawable.setSpacing(spacingPx);
        splitDrawable.setFirstScaleWidth2(firstScaleWidth);
        setImageDrawable(splitDrawable);
    }

    public int getAngle() {
        return angle;
    }

    public int getBitmapCount() {
        // setBitmaps accepts null, so the count guards for it.
        if (bitmaps == null) {
            return 0;
        } else {
            return bitmaps.size();
        }
    }

    public float getFirstScaleWidth() {
        return firstScaleWidth;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Builds the drawable on attach, so a view whose setBitmaps was called before attaching
        // still gets the current values.
        updateDrawable();
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        updateDrawable();
    }

    /**
     * Does not rebuild anything; the new factor applies at the next setBitmaps or attach.
     */
    public void setFirstScaleWidth(float fl) {
        firstScaleWidth = fl;
    }

    private static class SplitDrawable extends Drawable {
        private Resources resources;
        private final List<Bitmap> bitmaps;
        private final Paint backgroundPaint;
        private int backgroundColor;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int angle;
        private int spacing;
        private float firstScaleWidth;
        private List<SplitTile> tiles = new ArrayList<>();

        public SplitDrawable(Resources resources, List<Bitmap> bitmaps) {
            this.resources = resources;
            this.bitmaps = bitmaps;
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setColor(Color.WHITE);
            backgroundPaint.setStyle(Paint.Style.FILL);
            // Tint read from resources here but applied only in draw.
            backgroundColor = resources.getColor(R.color.gray_bg);
        }

        /**
         * Worked example with bounds width 300, three bitmaps and firstscale 1.5. The first width
         * is (int)(300/3*1.5) = 150 and the others are (300-150)/2 = 75. If slopeWidth minus
         * spacing is d = 12, each width grows by 12*2/3 = 8, giving 158 and 83. The tile rects are
         * then 0..158, 146..229 and 217..300: each tile after the first starts d pixels before the
         * previous one ends, and the last one ends exactly at 300.
         */
        private List<SplitTile> buildTiles(List<Bitmap> bitmaps, Rect bounds, int angle, int spacing, float firstscale) {
            final int firstInnerWidth;
            final int secondInnerWidth;

            if (bitmaps.size() > 1) {
                // bounds.width() / size is integer division, done before multiplying by
                // firstscale.
                firstInnerWidth = (int) (bounds.width() / bitmaps.size() * firstscale);
                secondInnerWidth = (bounds.width() - firstInnerWidth) / (bitmaps.size() - 1);
            } else {
                firstInnerWidth = bounds.width();
                secondInnerWidth = 0;
            }

            final int height = bounds.height();
            // Horizontal overlap between neighbouring tiles: the slanted edge's width less the gap
            // kept between them.
            final int trapecia_diff = SplitShapes.Trapezoid.slopeWidth(height, angle) - spacing;
            final int secondInnerWidth2 = secondInnerWidth + trapecia_diff * (bitmaps.size() - 1) / bitmaps.size();
            final int firstInnerWidth2 = firstInnerWidth + trapecia_diff * (bitmaps.size() - 1) / bitmaps.size();

            List<SplitTile> tiles = new ArrayList<>();
            Rect firstRect = null;

            int jul = 0;

            for (int i = 0; i < bitmaps.size(); i++) {
                final int width = i > 0 ? secondInnerWidth2 : firstInnerWidth2;

                final int leftDelta = i > 0 ? SplitShapes.Trapezoid.slopeWidth(height, angle) - spacing : 0;

                final Rect rect = createRect(jul, 0, width, height, leftDelta);
                if (firstRect == null) {
                    firstRect = rect;
                }
                // The two flags tell the path builder whether this tile has a tile before it and a
                // tile after it.
                final Path path = SplitShapes.Trapezoid.createPath(rect, angle, i > 0, i < bitmaps.size() - 1);

                // every bitmap is scaled to the size of the first tile
                Bitmap scaledBitmap = scaleBitmap(bitmaps.get(i), firstRect.width(), firstRect.height());

                // CLAMP repeats the edge pixels wherever the path reaches beyond the scaled
                // bitmap. The matrix puts the bitmap's origin at rect.left - leftDelta.
                BitmapShader shader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setTranslate(rect.left - leftDelta, 0);
                shader.setLocalMatrix(matrix);

                tiles.add(new SplitTile(scaledBitmap, rect, path, shader));

                // Advances by the width less the overlap; the next rect is shifted left by its
                // leftDelta again in createRect.
                jul = jul + width - leftDelta;
            }

            return tiles;
        }

        /**
         * Moves the rect left by leftDelta. The bottom is height, which matches only because top
         * is passed as 0.
         */
        private Rect createRect(int left, int top, int width, int height, int leftDelta) {
            return new Rect(left - leftDelta, top, left + width - leftDelta, height);
        }

        private void updateTiles() {
            tiles.clear();

            // With no bitmaps the list stays cleared, so draw paints no tiles.
            if (bitmaps.isEmpty()) {
                return;
            }

            final Rect bounds = getBounds();

            tiles = buildTiles(bitmaps, bounds, angle, spacing, firstScaleWidth);
        }

        private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
            // extractThumbnail scales and centre-crops to exactly width by height.
            return ThumbnailUtils.extractThumbnail(bitmap, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            for (SplitTile tile : tiles) {
                // Tiles whose bitmap has been recycled are skipped.
                if (tile.bitmap == null || !tile.bitmap.isRecycled()) {
                    backgroundPaint.setShader(tile.shader);
                    canvas.drawPath(tile.path, backgroundPaint);
                }
            }
            canvas.drawColor(backgroundColor);
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public void setSpacing(int spacing) {
            this.spacing = spacing;
        }

        public void setFirstScaleWidth2(float fl) {
            firstScaleWidth = fl;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT, since the slanted gaps leave parts of the bounds uncovered.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            updateTiles();
        }

        /*
            контейнер с битмапом, описанием пути и границ
        */
        private class SplitTile {
            public final Bitmap bitmap;
            public final Rect bounds;
            public final Path path;
            public final BitmapShader shader;


            public SplitTile(Bitmap bitmap, Rect bounds, Path path, BitmapShader shader) {
                this.bitmap = bitmap;
                this.bounds = bounds;
                this.path = path;
                this.shader = shader;
            }
        }
    }
}
