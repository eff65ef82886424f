/*
 * Holds a row's title and icon views, found by ids the caller passes, so one holder fits layouts
 * with different ids.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TitleIconHolder extends RecyclerView.ViewHolder {
	public final TextView titleView;
	public final View iconView;

	public TitleIconHolder(View itemView, int titleId, int iconId) {
		super(itemView);

		titleView = itemView.findViewById(titleId);
		iconView = itemView.findViewById(iconId);
	}
}
