/*
 * Fills a band along the bottom of the view whose top edge slopes from leftOffset above the
 * bottom-left corner to rightOffset above the bottom-right corner. Every constructor calls
 * initAttributes, which creates the path and fill paint, then reads offsets and color from XML
 * attributes. onDraw rebuilds the path from the current measured size on each frame. An instance
 * created in code has null attributes, so it keeps zero offsets and draws a shape with no height.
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

public class DiagonalView extends View {
	private Path path;
	private Paint paint;
	private int color;

	private int leftOffset;
	private int rightOffset;

	public DiagonalView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public DiagonalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public DiagonalView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	@TargetApi(21)
	public DiagonalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		path = new Path();
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);

		// Without attributes, the default paint color is kept and both offsets stay 0.
		if(attrs == null) {
			return;
		}

		TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, Styleable.DiagonalView, 0, 0);
		try {
			// Styleable indices here are 0 for color, 1 for leftOffset and 2 for rightOffset; a
			// missing color falls back to a color resource.
			leftOffset = styledAttrs.getDimensionPixelSize(1, 0);
			rightOffset = styledAttrs.getDimensionPixelSize(2, 0);
			color = styledAttrs.getColor(0, getResources().getColor(2131100304));
		} finally {
			// Recycled in finally so the TypedArray is released even if a read throws.
			styledAttrs.recycle();
		}

		paint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getMeasuredHeight();
		int width = getMeasuredWidth();

		path.reset();

		// With height 100, leftOffset 30 and rightOffset 10, the points are (0,100), (0,70),
		// (width,90) and (width,100). Offsets larger than the height put the top above the view,
		// where it is clipped.
		path.moveTo(0, height);
		path.lineTo(0, height - leftOffset);
		path.lineTo(width, height - rightOffset);
		path.lineTo(width, height);
		path.close();

		canvas.drawPath(path, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
