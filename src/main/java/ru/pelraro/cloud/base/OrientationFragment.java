package ru.pelraro.cloud.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.utils.DeviceUtils;

public class OrientationFragment extends BaseFragment {
	private boolean tablet;
	private boolean landscape;
	private boolean smallScreen;

	public OrientationFragment() {
	}

	/**
	 * Возвращает is Tablet
	 *
	 * @return is Tablet
	 */
	public boolean getTablet() {
		return tablet;
	}

	/**
	 * Возвращает is Small Screen
	 *
	 * @return is Small Screen
	 */
	public boolean getSmallScreen () {
		return smallScreen;
	}

	/**
	 * Возвращает is Landscape
	 *
	 * @return is Landscape
	 */
	public boolean getLandscape() {
		return landscape;
	}

	@CallSuper
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// при создании фрагмента будем читать значения
		tablet = DeviceUtils.isTablet(getContext());
		landscape = DeviceUtils.isLandscape(getContext());
		smallScreen = DeviceUtils.isSmallScreen(getContext());
	}

    @CallSuper
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
