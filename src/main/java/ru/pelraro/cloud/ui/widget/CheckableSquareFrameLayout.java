/*
 * Makes the checkable frame square, taking the height from the width it is given.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CheckableSquareFrameLayout extends CheckableFrameLayout {

	public CheckableSquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckableSquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableSquareFrameLayout(Context context) {
		super(context);
	}
	
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both axes so children are measured against a square. The
		// final size is the spec's size whatever its mode, so a width of 300 gives 300x300.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		
		int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);

		int originalMeasuredWidth = originalWidth;

		setMeasuredDimension(originalMeasuredWidth, originalMeasuredWidth);

	}
	

}
