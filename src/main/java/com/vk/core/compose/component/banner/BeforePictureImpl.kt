/*
 * Draws a banner's leading picture from snapshot-state properties that the remember factory
 * updates in place. Content applies semantics, makes the picture clickable only when onClick is
 * set, and hands content, size, badges, radius and overlay to VkPicture.
 */
package com.vk.core.compose.component.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.VkPicture
import com.vk.core.compose.component.defaults.PictureRadius
import com.vk.core.compose.component.image.badge.Badge
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay

/**
 * The overlay and radius defaults match the factory's defaults, so direct construction behaves the
 * same as the factory call when these are omitted.
 */
internal class BeforePictureImpl(
    content: ImageContent,
    contentSize: Dp,
    badges: List<Badge>,
    overlay: ImageOverlay = EmptyOverlay,
    radius: PictureRadius = PictureRadius.Medium,
    onClick: (() -> Unit)?,
    configuration: SemanticsConfiguration?,
) : BannerBefore.BeforePicture {
    var content: ImageContent by mutableStateOf(content)
    var contentSize: Dp by mutableStateOf(contentSize)
    var badges: List<Badge> by mutableStateOf(badges)
    var overlay: ImageOverlay by mutableStateOf(overlay)
    var radius: PictureRadius by mutableStateOf(radius)
    /**
     * Null means no click handling is attached at all, not merely a disabled click.
     */
    var onClick: (() -> Unit)? by mutableStateOf(onClick)
    var configuration: SemanticsConfiguration? by mutableStateOf(configuration)

    @Composable
    override fun Content(modifier: Modifier) {
        // Semantics go on the caller's modifier before the optional clickable, so the clickable is
        // chained after them.
        val appliedModifier = modifier.applySemantics(configuration)
        // Clickable without indication only when a click handler is set
        val clickableModifier = onClick?.let { click ->
            val interactionSource = remember { MutableInteractionSource() }
            // The interaction source is remembered inside the let branch, so it is forgotten when
            // onClick becomes null and a new one is created when a handler returns. Indication is
            // null, so no press feedback is drawn.
            appliedModifier.then(
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = click
                )
            )
        } ?: appliedModifier

        // VkPicture receives the modifier chain, which holds semantics and, if set, the clickable,
        // together with the current state values read here.
        VkPicture(
            content = content,
            size = contentSize,
            badges = badges,
            modifier = clickableModifier,
            radius = radius,
            overlay = overlay,
        )
    }
}
