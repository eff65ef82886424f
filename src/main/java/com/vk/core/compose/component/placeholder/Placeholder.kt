/*
 * Defines a closed family of placeholder visuals, each drawn by its Content composable into a
 * modifier the caller supplies, with a PlaceholderMode that defaults to Primary. Each nested kind
 * has a composable companion invoke, so callers write TopAvatar(...) or TopIcon(...) and get an
 * instance that a remember call keeps across recompositions. Because the interfaces are sealed,
 * every implementation must sit in this module and package, as TopAvatarImpl does.
 */
package com.vk.core.compose.component.placeholder

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import badge.BadgeList
import com.vk.core.compose.component.defaults.PictureRadius
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration

sealed interface Placeholder {

    /**
     * An override inherits the Primary default for mode, since an overriding function cannot
     * redeclare default values.
     */
    @Composable
    fun Content(modifier: Modifier, mode: PlaceholderMode = PlaceholderMode.Primary)

    sealed interface TopAvatar : Placeholder {

        companion object {
            /**
             * Resolves to the TopAvatar.Companion.remember extension with the companion as
             * receiver. onClick is not forwarded, so avatars built this way get its null default
             * and are not clickable. The 56.dp default here wins over that extension's 48.dp
             * default, because a value is always passed.
             */
            @Composable
            operator fun invoke(
                content: ImageContent,
                badges: BadgeList,
                contentSize: Dp = 56.dp,
                border: Border = EmptyBorder,
                semanticsConfiguration: SemanticsConfiguration? = null,
            ): TopAvatar {
                return remember(content, badges, contentSize, border, semanticsConfiguration = semanticsConfiguration)
            }
        }
    }

    sealed interface TopIcon : Placeholder {

        companion object {
            /**
             * Forwards all five arguments unchanged to a remember call, which returns the TopIcon
             * kept for this call site.
             */
            @Composable
            operator fun invoke(
                icon: Painter,
                tint: Color = Color.Unspecified,
                size: DpSize = DpSize.Unspecified,
                contentDescription: String? = null,
                semanticsConfiguration: SemanticsConfiguration? = null,
            ): TopIcon {
                return remember(icon, tint, size, contentDescription, semanticsConfiguration)
            }
        }
    }

    sealed interface TopImage : Placeholder {

        companion object {
            @Composable
            operator fun invoke(
                image: Painter,
                size: DpSize = DpSize.Unspecified,
                drawable: Drawable? = null,
                colorFilter: ColorFilter? = null,
                contentDescription: String? = null,
                contentScale: ContentScale? = null,
                semanticsConfiguration: SemanticsConfiguration? = null,
            ): TopImage {
                return remember(
                    image,
                    size,
                    drawable,
                    colorFilter,
                    contentDescription,
                    contentScale,
                    semanticsConfiguration
                )
            }
        }
    }

    sealed interface TopPicture : Placeholder {

        companion object {
            /**
             * Follows the TopAvatar pattern, with radius defaulting to PictureRadius.Medium.
             * semanticsConfiguration is passed by name, so it binds to that parameter whatever
             * order the remember overload declares.
             */
            @Composable
            operator fun invoke(
                content: ImageContent,
                badges: BadgeList,
                contentSize: Dp = 56.dp,
                radius: PictureRadius = PictureRadius.Medium,
                semanticsConfiguration: SemanticsConfiguration? = null,
            ): TopPicture {
                return remember(content, badges, contentSize, radius, semanticsConfiguration = semanticsConfiguration)
            }
        }
    }
}
