/*
 * An image view that clips its image to a band between two parallel diagonal lines, each running
 * from the top edge to the left edge and placed by a left and a right fraction. Attributes read
 * once at construction set the fractions, whether the two edges are stroked, and an optional
 * background color. The fraction setters change the band and redraw. By default the paint clears
 * pixels along the edges, and with a background color it draws behind existing pixels instead.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ru.pelraro.cloud.R;

public class TriagleImageView extends AppCompatImageView {
    /**
     * Rebuilt on every draw from the current size and fractions.
     */
    private Path clipPath = new Path();
    /**
     * Fractions of twice the width and height; with both at 0 the band covers the whole view.
     */
    private float diagonalFractionLeft = 0.f;
    private float diagonalFractionRight = 0.f;
    private boolean antiAlias = true;
    private Paint paint = new Paint();
    private boolean shadowEnabled;
    private boolean borderEnabled;

    public TriagleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TriagleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TriagleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Set before the attrs check, so views created in code also get the clearing paint.
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(getResources().getColor(android.R.color.transparent));

        // Views created in code keep the defaults: the whole view stays visible and edge strokes
        // are on.
        if (attrs == null) {
            return;
        }
        Resources.Theme theme = context.getTheme();
        TypedArray parameters = theme.obtainStyledAttributes(attrs, R.styleable.TriagleImageView, 0, 0);
        // recycle in finally releases the TypedArray even if reading an attribute throws.
        try {
            diagonalFractionLeft = parameters.getFloat(R.styleable.TriagleImageView_diagonal_fraction_left, 0.f);
            diagonalFractionRight = parameters.getFloat(R.styleable.TriagleImageView_diagonal_fraction_right, 0.f);
            antiAlias = parameters.getBoolean(R.styleable.TriagleImageView_anti_alias, true);

            // A background color swaps CLEAR for DST_OVER, so the edge strokes paint that color
            // under transparent pixels instead of erasing.
            if (parameters.hasValue(R.styleable.TriagleImageView_backgroundColor)) {
                int color = parameters.getColor(R.styleable.TriagleImageView_backgroundColor, getResources().getColor(android.R.color.transparent));
                paint.setColor(color);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            }
            shadowEnabled = parameters.getBoolean(R.styleable.TriagleImageView_shadow_enabled, false);
            borderEnabled = parameters.getBoolean(R.styleable.TriagleImageView_border_enabled, false);
        } finally {
            parameters.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        // The right fraction counts back from the far end: at 0, dfr is 1 and the first line runs
        // through the bottom-right corner, while larger right fractions move it toward the
        // top-left.
        float dfr = 1.f - diagonalFractionRight;
        clipPath.reset();
        // Example for a 100 by 100 view with left 0.25 and right 0.5: the band lies between the
        // line from (100,0) to (0,100) and the line from (0,50) to (50,0).
        clipPath.moveTo((int) (w * 2.f) * dfr, 0);
        clipPath.lineTo(0, (int) (h * 2.f) * dfr);
        clipPath.lineTo(0, (int) (h * 2.f) * diagonalFractionLeft);
        clipPath.lineTo((int) (w * 2.f) * diagonalFractionLeft, 0);
        // The clip is set before super.onDraw, so only the part of the image inside the band is
        // drawn.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);

        // Strokes both band edges with the paint, which by default clears pixels along them.
        if (antiAlias) {
            canvas.drawLine((int) (w * 2.f) * dfr, 0, 0, (int) (h * 2.f) * dfr, paint);
            canvas.drawLine(0, (int) (h * 2.f) * diagonalFractionLeft, (int) (w * 2.f) * diagonalFractionLeft, 0, paint);
        }
    }

    /**
     * Takes effect on the next draw; unlike the fraction setters, it does not call invalidate.
     */
    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public void setDiagonalClipFractionLeft(float diagonalFractionLeft) {
        this.diagonalFractionLeft = diagonalFractionLeft;
        // invalidate makes the new band show without waiting for some other redraw.
        invalidate();
    }

    public void setDiagonalClipFractionRight(float diagonalFractionRight) {
        this.diagonalFractionRight = diagonalFractionRight;
        invalidate();
    }
}
