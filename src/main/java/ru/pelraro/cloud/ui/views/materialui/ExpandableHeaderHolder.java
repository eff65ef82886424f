package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;

import ru.pelraro.cloud.R;

/**
 * Label row of an expandable section: the label, the arrow that turns when the section collapses,
 * and the button that runs the section's action.
 */
public class ExpandableHeaderHolder extends LabelItemHolder {
	public final View arrowView;
	public final View expandButton;

	public ExpandableHeaderHolder(final View itemView) {
		super(itemView);
		arrowView = itemView.findViewById(R.id.arrow_icon);
		expandButton = itemView.findViewById(R.id.expand_icon);
	}
}
