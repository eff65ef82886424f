/*
 * A TextView that shortens its own text to fit the maximum line count, inserting an ellipsis
 * instead of using the platform's ellipsizing. Text changes and setMaxLines mark a recompute. The
 * next onDraw, when the width is known, lays out the text with StaticLayout, trims it until it
 * fits and writes it back, while the full text is kept aside. Listeners are told only when the
 * ellipsized state flips.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

	private static final String ELLIPSIS = "...";

	public interface EllipsizeListener {
		void onEllipsizeChanged(boolean ellipsized);
	}

	// Left without initializers, as the parent constructor may call setMaxLines first.
	private int maxLines;

	private boolean maxLinesSet;

	private float spacingMultiplier = 1.0f;

	private float spacingAdd = 0.0f;

	private final List<EllipsizeListener> listeners =
			new ArrayList<EllipsizeListener>();

	private boolean ellipsized;

	private boolean needsRecompute;

	/**
	 * True while applyEllipsis sets the shortened text, so that onTextChanged does not record it
	 * as new original text.
	 */
	private boolean settingText;

	private String originalText;

	public EllipsizingTextView(Context context) {
		super(context);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getMaxLines() {
		// -1 means no limit, and applyEllipsis then keeps the text whole.
		return maxLinesSet ? maxLines : -1;
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		maxLinesSet = true;
		needsRecompute = true;
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		// Cached so that buildLayout measures with the same spacing as the view.
		this.spacingAdd = add;
		this.spacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!settingText) {
			originalText = text.toString();
			needsRecompute = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (needsRecompute) {
			// Disable built-in ellipsizing; the text is shortened manually
			super.setEllipsize(null);
			applyEllipsis();
		}

		super.onDraw(canvas);
	}

	private Layout buildLayout(String text) {
		return new StaticLayout(text,
				getPaint(),
				getWidth() - getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL,
				spacingMultiplier,
				spacingAdd,
				false);
	}

	private void applyEllipsis() {
		int maxLines = getMaxLines();
		String result = originalText != null ? originalText : "";
		boolean didEllipsize;

		// Each pass drops two more characters and rebuilds the layout. For a 20-character text the
		// first pass uses an offset of 20 - 3 - 4 = 13. Once the offset reaches zero or below, the
		// text becomes just the ellipsis.
		if (maxLines != -1 && buildLayout(result).getLineCount() > maxLines) {
			int approxChars = 2;
			while (buildLayout(result).getLineCount() > maxLines) {
				approxChars += 2;
				int offset = originalText.length() - ELLIPSIS.length() - approxChars;

				if (offset <= 0) {
					result = ELLIPSIS;
					break;
				}

				result = originalText
						.substring(0, offset) +
						ELLIPSIS +
						originalText.substring(originalText.length() - offset);
			}

			didEllipsize = true;
		} else {
			didEllipsize = false;
		}

		// Setting the text only when it really differs avoids another text change and relayout on
		// every draw.
		if (!result.equals(getText())) {
			settingText = true;
			try {
				setText(result);
			} finally {
				settingText = false;
			}
		}
		needsRecompute = false;

		if (didEllipsize != ellipsized) {
			ellipsized = didEllipsize;
			for (EllipsizeListener listener : listeners) {
				listener.onEllipsizeChanged(didEllipsize);
			}
		}
	}

}
