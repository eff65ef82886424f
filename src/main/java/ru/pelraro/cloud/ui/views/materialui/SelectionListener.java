/*
 * Callback interface with two methods that take boolean arguments.
 */
package ru.pelraro.cloud.ui.views.materialui;

public interface SelectionListener {
	void onChange(boolean id, boolean mode);

	void onToggle(boolean id);
}
