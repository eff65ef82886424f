/*
 * Keeps each display parameter of a top-picture placeholder in its own Compose snapshot state, so
 * assigning a new value recomposes whatever reads it. Content first applies the semantics
 * configuration, then adds a click handler without visual indication when onClick is set, and
 * passes the current values to VkPicture. Badges are stored wrapped by BadgeList.of and are read
 * back as that wrapper's items.
 */
package com.vk.core.compose.component.placeholder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import badge.BadgeList
import com.vk.core.compose.component.VkPicture
import com.vk.core.compose.component.defaults.PictureRadius
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

class TopPictureImpl(
    content: ImageContent,
    contentSize: Dp,
    badges: List<Any?>,
    radius: PictureRadius = PictureRadius.Medium,
    onClick: (() -> Unit)?,
    semanticsConfiguration: SemanticsConfiguration?
) : Placeholder.TopPicture {

    var content by mutableStateOf(content)

    var size by mutableStateOf(contentSize)
    /**
     * Badges are held only in wrapped form, so reading the public badges property returns
     * badgeList.items, not necessarily the same list object that was assigned.
     */
    private var badgeList by mutableStateOf(BadgeList.of(badges))
    var badges: List<Any?>
        get() = badgeList.items
        set(value) {
            badgeList = BadgeList.of(value)
        }

    var radius: PictureRadius by mutableStateOf(radius)

    var onClick: (() -> Unit)? by mutableStateOf(onClick)

    var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(modifier: Modifier, mode: PlaceholderMode) {
        val returnModifier = modifier
            .applySemantics(semanticsConfiguration)
            .let { chainedModifier ->
                onClick?.let {
                    // The state may have been cleared since the check above, so fall back to a no-op.
                    val onClickAction = onClick ?: remember { {} }
                    // Remembered so that the same interaction source survives recompositions
                    // instead of being recreated on each one.
                    val interactionSource = remember { MutableInteractionSource() }

                    // The clickable is appended after the semantics modifier, and indication is
                    // null, so taps show no ripple or other visual feedback.
                    chainedModifier then Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onClickLabel = null,
                            role = null,
                            onClick = onClickAction
                        )
                } ?: chainedModifier
            }

        // Reading the state-backed properties here subscribes this Content to them, so a later
        // write through any setter redraws the picture.
        VkPicture(
            content = content,
            size = size,
            badges = badgeList.items,
            modifier = returnModifier,
            radius = radius
        )
    }
}
