/*
 * Composable factory on the picture companion that keeps one BeforePictureImpl across
 * recompositions. Each call copies the current content, size, badges, radius, overlay, click
 * handler and semantics into it.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.PictureRadius
import com.vk.core.compose.component.image.badge.Badge
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay

/**
 * Default size is 72.dp with the medium radius and no overlay; a null onClick leaves the picture
 * non-clickable.
 */
@Composable
fun BannerBefore.BeforePicture.PictureCompanion.remember(
    content: ImageContent,
    badges: List<Badge>,
    contentSize: Dp = 72.dp,
    overlay: ImageOverlay = EmptyOverlay,
    radius: PictureRadius = PictureRadius.Medium,
    onClick: (() -> Unit)? = null,
    configuration: SemanticsConfiguration? = null,
): BannerBefore.BeforePicture {
    // Created once without keys, so constructor values serve only the first composition and the
    // assignments below carry every later change.
    val beforePicture = remember {
        BeforePictureImpl(
            content = content,
            contentSize = contentSize,
            badges = badges,
            overlay = overlay,
            radius = radius,
            onClick = onClick,
            configuration = configuration,
        )
    }

    beforePicture.content = content
    beforePicture.contentSize = contentSize
    // A new list equal to the previous one does not change state under the default structural
    // equality, so it triggers no recomposition.
    beforePicture.badges = badges
    beforePicture.radius = radius
    beforePicture.overlay = overlay
    beforePicture.onClick = onClick
    beforePicture.configuration = configuration

    return beforePicture
}
