/*
 * A LinearLayout that becomes one and a half times as tall as normal measurement would make it,
 * with its width unchanged.
 */
package ru.pelraro.cloud.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OneAndHalfHighLinearLayout extends LinearLayout {
	public OneAndHalfHighLinearLayout(Context context) {
		super(context);
	}

	public OneAndHalfHighLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OneAndHalfHighLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public OneAndHalfHighLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredWidth = getMeasuredWidth();
		// Integer arithmetic truncates: a measured height of 200 gives 300, and 101 gives 151.
		int measuredHeight = getMeasuredHeight() * 15 / 10;
		setMeasuredDimension(measuredWidth, measuredHeight);
		// The second pass measures the children again against the exact enlarged size, and its
		// result becomes the final dimension.
		super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));

	}
}
