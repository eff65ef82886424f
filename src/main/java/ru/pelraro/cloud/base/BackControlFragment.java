package ru.pelraro.cloud.base;

import androidx.annotation.CallSuper;

/**
 * Управление событиями нажатия на кнопку назад
 */
public abstract class BackControlFragment extends OnActivityResultProcessorFragment {

	/**
	 * Обработка нажатия кнопки назад.
	 *
	 * @return true по умолчанию
	 */
	@CallSuper
	public boolean handleBackPressed() {
		// Overrides must call super (CallSuper); the default result is true.
		return true;
	}
}
