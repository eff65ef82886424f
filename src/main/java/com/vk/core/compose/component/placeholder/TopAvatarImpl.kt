/*
 * Holds a TopAvatar's arguments in Compose state and draws them with Avatar. The remember
 * extension creates one instance per call site and then overwrites these properties on each
 * recomposition. Content therefore reads the latest values and is invalidated only when one of
 * them changes.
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
import com.vk.core.compose.component.Avatar
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.placeholder.Placeholder.TopAvatar
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

internal class TopAvatarImpl(
    content: ImageContent,
    contentSize: Dp,
    badges: BadgeList,
    border: Border = EmptyBorder,
    onClick: (() -> Unit)?,
    semanticsConfiguration: SemanticsConfiguration? = null,
) : TopAvatar {

    /**
     * Each property is snapshot state, so a write with an equal value does not invalidate readers
     * under the default structural equality policy.
     */
    var content by mutableStateOf(content)
    var contentSize by mutableStateOf(contentSize)
    var badges by mutableStateOf(badges)
    var border by mutableStateOf(border)
    var onClick by mutableStateOf(onClick)
    var semanticsConfiguration by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(modifier: Modifier, mode: PlaceholderMode) {
        Avatar(
            modifier = modifier
                .applySemantics(semanticsConfiguration)
                .then(
                    if (onClick == null) {
                        Modifier
                    } else {
                        // indication is null, so clicks show no ripple. The interaction source is
                        // remembered only inside this branch, so a new one is created when onClick
                        // changes from null to non-null.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClick = onClick ?: remember { {} }
                        )
                    }
                ),
            content = content,
            contentSize = contentSize,
            badges = badges,
            border = border,
        )
    }
}
