/*
 * Draws two concentric progress arcs from the top of a square view, each in its own colour, with
 * the second arc underneath the first. readAttributes takes the colours, both progress values and
 * the stroke width from styled attributes and builds both paints. Later setters update the angles
 * or paints and request a redraw. onSizeChanged insets the drawing rectangle by half the stroke so
 * the stroke stays inside the view's bounds.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleProgressBarNew extends View {

	private float firstProgress = 0f;
	private float secondProgress = 0f;
	private float strokeWidth;
	private float density;
	private int firstColor;
	private int secondColor;
	private float reservedProgress = 0f;

	private Paint firstPaint;
	private Paint secondPaint;

	private RectF rect;
	private int style = 1;

	public CircleProgressBarNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public CircleProgressBarNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public CircleProgressBarNew(Context context) {
		super(context);
		readAttributes(context, null);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics());

		// The numeric indexes passed to the getters below are positions in the
		// WidgetAttrs.Styleable.CircleProgressBarNew array. Recycling in finally returns the
		// TypedArray even if reading throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, WidgetAttrs.Styleable.CircleProgressBarNew, 0, 0);
		try {
			firstColor = a.getColor(2, context.getResources()
					.getColor(2131101942));

			secondColor = a.getColor(5, context.getResources().getColor(
					2131099704));
			int first = a.getInt(1, 0);
			int second = a.getInt(4, 0);
			style = a.getInt(4, 1);
			setFirstProgress(first);
			setSecondProgress(second);
			// getDimension returns pixels, but the default of 2 is used as raw pixels and is not
			// scaled by density.
			strokeWidth = a.getDimension(3, 2);
		} finally {
			a.recycle();
		}

		firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		firstPaint.setColor(firstColor);
		firstPaint.setStrokeWidth(strokeWidth);
		firstPaint.setStrokeCap(Paint.Cap.ROUND);
		firstPaint.setStyle(Paint.Style.STROKE);

		secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		secondPaint.setColor(secondColor);
		secondPaint.setStrokeWidth(strokeWidth);
		secondPaint.setStrokeCap(Paint.Cap.ROUND);
		secondPaint.setStyle(Paint.Style.STROKE);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The second arc is drawn first so that the first arc paints over it where they overlap.
		canvas.drawArc(rect, -90, secondProgress, false, secondPaint);
		canvas.drawArc(rect, -90, firstProgress, false, firstPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredSize = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
		desiredSize = Math.max(desiredSize, MeasureSpec.getSize(widthMeasureSpec));
		setMeasuredDimension(desiredSize, desiredSize);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// delta because of stroke
		float delta = (strokeWidth / 2);
		// A width of 100 and a stroke of 4 give a rectangle from 2 to 98, so the full stroke width
		// fits inside the view.
		rect = new RectF(delta, delta, w - delta, h - delta);
	}

	public void setFirstColor(int color) {
		firstColor = color;
		firstPaint.setColor(color);
		invalidate();
	}

	public void setFirstProgress(int progress) {
		if (progress > 100) {
			progress = 100;
		}
		// The arithmetic is done in integers: 25 gives 90 degrees and 10 gives 36. An unchanged
		// sweep returns early without a redraw.
		float sweep = progress*360/100;
		if (firstProgress == sweep) {
			return;
		}
		firstProgress = sweep;
		invalidate();
	}

	public void setSecondColor(int color) {
		secondColor = color;
		secondPaint.setColor(color);
		invalidate();
	}

	public void setSecondProgress(int progress) {
		if (progress > 100) {
			progress = 100;
		}
		secondProgress = progress*360/100;
	}
}
