/*
 * Fills a four-sided shape in one of two layouts, chosen by the flipped attribute. Unflipped, it
 * is a band along the bottom whose top slopes from leftOffset up on the left to rightOffset up on
 * the right. Flipped, it spans the full height against the right edge, with its left side slanting
 * from x = bottomEdge at the bottom to x = topEdge at the top. leftOffset and rightOffset matter
 * only when unflipped, and topEdge and bottomEdge only when flipped.
 */
package ru.pelraro.cloud.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import resources.Styleable;

public class RectangularTrapezoidView extends View {
    private Path path;
    private Paint paint;
    private int color;

    private int leftOffset;
    private int rightOffset;
    private int topEdge;
    private int bottomEdge;
    private boolean flipped;

    public RectangularTrapezoidView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RectangularTrapezoidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RectangularTrapezoidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public RectangularTrapezoidView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        path = new Path();
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // Without attributes, flipped stays false and both offsets stay 0, so the unflipped shape
        // has no height.
        if (attrs == null) {
            return;
        }

        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, Styleable.RectangularTrapezoidView, 0, 0);
        try {
            // Styleable indices here are 0 bottomEdge, 1 color, 2 leftOffset, 3 rightOffset, 4
            // topEdge and 5 flipped.
            leftOffset = styledAttrs.getDimensionPixelSize(2, 0);
            rightOffset = styledAttrs.getDimensionPixelSize(3, 0);
            topEdge = styledAttrs.getDimensionPixelSize(4, 0);
            bottomEdge = styledAttrs.getDimensionPixelSize(0, 0);
            color = styledAttrs.getColor(1, getResources().getColor(2131100304));
            flipped = styledAttrs.getBoolean(5, false);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            styledAttrs.recycle();
        }

        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Measured size is read on each draw, so the shape follows the view after any resize.
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        path.reset();

        if (flipped) {
            // With width 200, height 100, bottomEdge 40 and topEdge 0, the points are (40,100),
            // (0,0), (200,0) and (200,100): a right trapezoid whose slanted side is on the left.
            path.moveTo(bottomEdge, height);
            path.lineTo(topEdge, 0);
            path.lineTo(width, 0);
            path.lineTo(width, height);
            path.lineTo(bottomEdge, height);
        } else {
            // With height 100, leftOffset 30 and rightOffset 10, the points are (0,100), (0,70),
            // (width,90) and (width,100).
            path.moveTo(0, height);
            path.lineTo(0, height - leftOffset);
            path.lineTo(width, height - rightOffset);
            path.lineTo(width, height);
        }
        path.close();


        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
