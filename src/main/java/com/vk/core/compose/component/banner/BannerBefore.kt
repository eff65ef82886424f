/*
 * Defines the element shown before a banner's text as one of three sealed kinds: an avatar, an
 * icon or a picture. Each kind's companion has a composable create that passes every argument,
 * defaults included, to remember and returns its result, so these parts are built only during
 * composition. Content then draws the chosen part with the modifier it is given.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.PictureRadius
import com.vk.core.compose.component.image.badge.Badge
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay

sealed interface BannerBefore {

	/**
	 * Each kind draws itself here, and because this is composable it runs only inside composition.
	 */
	@Composable
	fun Content(modifier: Modifier)

	sealed interface BeforeAvatar : BannerBefore {
		companion object {
			@Composable
			fun create(
				content: ImageContent,
				badges: List<Badge>,
				size: Dp = 48.dp,
				border: Border = EmptyBorder,
				overlay: ImageOverlay = EmptyOverlay,
				action: (() -> Unit)? = null,
				configuration: SemanticsConfiguration? = null
			): BeforeAvatar {
				// Avatars default to a 48 dp size with an empty border and an empty overlay.
				return remember(content, badges, size, border, overlay, action, configuration)
			}
		}
	}

	sealed interface BeforeIcon : BannerBefore {
		companion object IconCompanion {
			@Composable
			fun create(
				icon: Painter,
				color: Color = Color.Unspecified,
				size: DpSize = DpSize.Unspecified,
				configuration: SemanticsConfiguration? = null
			): BeforeIcon {
				// Color.Unspecified and DpSize.Unspecified are the defaults and are forwarded
				// unchanged.
				return remember(icon, color, size, configuration)
			}
		}
	}

	sealed interface BeforePicture : BannerBefore {
		companion object PictureCompanion {
			@Composable
			fun create(
				content: ImageContent,
				badges: List<Badge>,
				size: Dp = 72.dp,
				overlay: ImageOverlay = EmptyOverlay,
				radius: PictureRadius = PictureRadius.Medium,
				action: (() -> Unit)? = null,
				configuration: SemanticsConfiguration? = null
			): BeforePicture {
				// Pictures default to 72 dp, larger than the 48 dp avatar, with a medium corner
				// radius.
				return remember(content, badges, size, overlay, radius, action, configuration)
			}
		}
	}
}
