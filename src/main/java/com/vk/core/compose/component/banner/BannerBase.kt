package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Sealed, so every banner kind is declared in this package.
 */
sealed class BannerBase() {

	@Composable
	abstract fun render(modifier: Modifier)

	/**
	 * The private constructor leaves the companion as the only way in.
	 */
	sealed class BannerEmpty private constructor() : BannerBase() {
		companion object;
	}
}
