/*
 * A frame layout that exposes an icon, a message text and an action button, found by id among its
 * inflated children so callers can fill them. The lookups run once, in onFinishInflate. Each
 * getter returns null before that point, in edit mode, or when no child has that id.
 */
package ru.pelraro.cloud.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public class ImageViewerErrorAreaView extends FrameLayout {
	private ImageView icon;
	private TextView text;
	private View button;

	public ImageViewerErrorAreaView(Context context) {
		super(context);
	}

	public ImageViewerErrorAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewerErrorAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public ImageViewerErrorAreaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * findViewById searches this layout's own subtree, so the ids must belong to children inflated
	 * into it.
	 */
	private void bindViews() {
		icon = findViewById(R.id.iconImage);
		text = findViewById(R.id.messageText);
		button = findViewById(R.id.actionButton);
	}

	public View getButton() {
		return button;
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getText() {
		return text;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Skips the lookups in the layout editor preview, leaving all three fields null.
		if(isInEditMode()) {
			return;
		}

		bindViews();
	}
}
