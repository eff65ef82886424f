/*
 * Provides the composable factory for a top-picture placeholder. It keeps one TopPictureImpl per
 * call site and refreshes its state with the latest arguments on every recomposition.
 */
package com.vk.core.compose.component.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.PictureRadius
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
fun Placeholder.TopPicture.Companion.remember(
    content: ImageContent,
    badges: List<Any?>,
    contentSize: Dp = 56.dp,
    radius: PictureRadius = PictureRadius.Medium,
    onClick: (() -> Unit)? = null,
    semanticsConfiguration: SemanticsConfiguration? = null
): Placeholder.TopPicture {
    // This remember has no keys, so the instance is built once from the first arguments, and later
    // recompositions get the same object back.
    return remember {
        TopPictureImpl(
            content = content,
            contentSize = contentSize,
            badges = badges,
            radius = radius,
            onClick = onClick,
            semanticsConfiguration = semanticsConfiguration
        )
    }.apply {
        // Each argument is written into the kept instance so that it stays current. A state whose
        // new value compares equal to the old one does not invalidate its readers.
        this.content = content
        this.size = contentSize
        this.badges = badges
        this.radius = radius
        this.onClick = onClick
        this.semanticsConfiguration = semanticsConfiguration
    }
}
