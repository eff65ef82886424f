package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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

	/** The title slot of a banner. */
	abstract class BannerTitle {
		/** Set by the banner before it renders; read to pick the text colour. */
		var backgroundMode by mutableStateOf(BackgroundMode.Auto)

		@Composable
		abstract fun Content(modifier: Modifier)

		companion object
	}

	/** The line under the title. */
	abstract class BannerSubhead {
		/** Set by the banner before it renders; read to pick the text colour. */
		var backgroundMode by mutableStateOf(BackgroundMode.Auto)

		@Composable
		abstract fun Content(modifier: Modifier)

		companion object
	}

	/** The body text of a banner, plain or expandable. */
	abstract class BannerDescription {
		/** Set by the banner before it renders; read to pick the text colour. */
		var backgroundMode by mutableStateOf(BackgroundMode.Auto)

		@Composable
		abstract fun Content(modifier: Modifier)

		abstract class Base : BannerDescription() {
			companion object
		}
	}

	/** One of the banner's buttons. */
	interface BannerButton {
		@Composable
		fun Content(modifier: Modifier)
	}

	/** Receiver of the functions that build banner parts. */
	object BannerBuilder
}

/** The banner parts of the expandable description and the remembered buttons. */
object BannerBase2 {
	interface BannerButton : BannerBase.BannerButton {
		object RememberScope
	}

	object BannerDescription {
		abstract class ExpandableDescription : BannerBase.BannerDescription() {
			companion object
		}
	}
}
