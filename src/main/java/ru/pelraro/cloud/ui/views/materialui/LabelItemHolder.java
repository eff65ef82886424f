/*
 * Holds a label row's single text view, looked up once by collapsable_label when the holder is
 * created.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public class LabelItemHolder extends RecyclerView.ViewHolder {
	public final TextView labelView;

	public LabelItemHolder(final View itemView) {
		super(itemView);

		labelView = itemView.findViewById(R.id.collapsable_label);
	}
}
