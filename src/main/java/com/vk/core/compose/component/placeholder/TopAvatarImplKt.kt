/*
 * Builds and keeps a TopAvatarImpl per call site; this is the entry point that the TopAvatar
 * companion invoke calls.
 */
package com.vk.core.compose.component.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import badge.BadgeList
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.placeholder.Placeholder.TopAvatar
import com.vk.core.compose.component.semantics.SemanticsConfiguration

// Keeps one instance across recompositions and pushes the latest arguments into its state.
@Composable
public fun TopAvatar.Companion.remember(
    content: ImageContent,
    badges: BadgeList,
    contentSize: Dp = 48.dp,
    border: Border = EmptyBorder,
    onClick: (() -> Unit)? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
): TopAvatar {
    // No keys are given, so the constructor arguments matter only on the first composition, and
    // later calls reuse this instance.
    return remember {
        TopAvatarImpl(
            content = content,
            contentSize = contentSize,
            badges = badges,
            border = border,
            onClick = onClick,
            semanticsConfiguration = semanticsConfiguration
        )
    }.also {
        // Runs on every recomposition. For example, a first call with contentSize 48.dp builds the
        // instance; a later call with 56.dp keeps it and sets contentSize to 56.dp, so only
        // Content's readers of that state redraw.
        it.content = content
        it.contentSize = contentSize
        it.badges = badges
        it.border = border
        it.onClick = onClick
        it.semanticsConfiguration = semanticsConfiguration
    }
}
