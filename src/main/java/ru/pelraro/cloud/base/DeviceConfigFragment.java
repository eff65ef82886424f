/*
 * Reads three screen flags from ScreenUtils once in onCreate and exposes them through getters;
 * nothing in this class updates them after that.
 */
package ru.pelraro.cloud.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.utils.ScreenUtils;

public class DeviceConfigFragment extends BaseFragment3 {

	/**
	 * Set from ScreenUtils.hasTabletDisplay, not from isLargeScreen.
	 */
	private boolean largeScreen;
	private boolean landscape;
	/**
	 * Set from ScreenUtils.isLargeScreen, so hasCompactLayout returns that check's result.
	 */
	private boolean compactLayout;

	public boolean hasCompactLayout() {
		return compactLayout;
	}

	public boolean isLargeScreen() {
		return largeScreen;
	}

	public boolean isLandscape() {
		return landscape;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getContext() is used before any view exists, so the flags describe the configuration at
		// creation time.
		landscape = ScreenUtils.isLandscape(getContext());
		largeScreen = ScreenUtils.hasTabletDisplay(getContext());
		compactLayout = ScreenUtils.isLargeScreen(getContext());
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
