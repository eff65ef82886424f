/*
 * Draws a clockwise progress arc that starts at the top of a circle centred in the view.
 * setProgress turns a percentage into a sweep angle and redraws. The arc's radius comes from
 * setInternalRadius and is fixed into a rectangle only when the view's size changes.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleProgressBar extends View {

	private float sweepAngle;
	private float density;

	/**
	 * Read only in onSizeChanged, so a value set after layout has no effect until the size changes
	 * again.
	 */
	private float internalRadius;

	private Paint paint;

	private RectF rect;

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		sweepAngle = 0;
		internalRadius = 0;

		initPaint();
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		sweepAngle = 0;
		internalRadius = 0;

		initPaint();
	}

	public CircleProgressBar(Context context) {
		super(context);

		sweepAngle = 0;
		internalRadius = 0;

		initPaint();
	}

	private void initPaint() {
		density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
				.getDisplayMetrics());
		float strokeWidth = density * 2;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(getResources().getColor(2131101942));
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStyle(Paint.Style.STROKE);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// rect is built in onSizeChanged. The -90 degree start puts the beginning of the arc at
		// the top.
		canvas.drawArc(rect, -90, sweepAngle, false, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredSize = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
		// The result is a square of the larger of padding plus minimum width and the width spec's
		// size. The height spec is ignored.
		desiredSize = Math.max(desiredSize, MeasureSpec.getSize(widthMeasureSpec));
		setMeasuredDimension(desiredSize, desiredSize);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// delta because of stroke
		float radius = internalRadius / 2 + density * 3;
		float centerX = w / 2;
		float centerY = h / 2;
		rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
	}

	public void setInternalRadius(float internalRadius) {
		this.internalRadius = internalRadius;
	}

	public void setProgress(int progress) {
		if (progress > 100) {
			progress = 100;
		}
		// The arithmetic is done in integers before the float assignment: 50 gives 180 degrees,
		// and 33 gives 11880/100 = 118.
		sweepAngle = progress * 360 / 100;
		invalidate();
	}

}
