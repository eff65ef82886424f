package team.vk.cloud.cleanup.impl.components.animations

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Plays the animation of [theme] once. [completionDelay] is accepted; nothing here runs after the
 * animation completes.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun CleanupAnimationWithCompletion(
    modifier: Modifier = Modifier,
    @RawRes theme: Int,
    completionDelay: Int,
) {
    CleanupAnimationWithCompletion(modifier = modifier, rawRes = theme)
}
