/*
 * Draws the cleanup bottom bar: a shaped, themed column holding an optional info banner over a
 * full-width tagged button, faded by an alpha that rememberLeavingFullScreenAlpha derives from
 * LocalFeatureFlag. The banner appears only when infoText is non-null. Its link click and the
 * button click go to the caller's lambdas, and the button's click is wrapped by
 * rememberDebouncedClick.
 */
package bottombar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cleanup.typography.CleanupTheme
import team.vk.cloud.cleanup.impl.components.largeTextButton
import team.vk.cloud.cleanup.impl.components.rememberDebouncedClick
import team.vk.cloud.cleanup.impl.navigation.LocalFeatureFlag

/** Bottom action bar with an optional info banner above the main button. */
@Composable
internal fun CleanupActionBar(
    buttonText: String,
    buttonEnabled: Boolean,
    infoText: String?,
    showInfoLink: Boolean,
    onLinkClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = CleanupTheme.LocalCleanupColors.current
    val shapes = CleanupTheme.LocalCleanupShapes.current
    val leavingAlpha = rememberLeavingFullScreenAlpha()

    // The alpha is read inside the graphicsLayer lambda, so animation frames update the layer
    // without recomposing the column. The clip comes before the background so the fill takes
    // bottomSectionShape.
    Column(
        modifier = modifier
            .graphicsLayer { alpha = leavingAlpha.value }
            .fillMaxWidth()
            .clip(shapes.bottomSectionShape)
            .background(colors.actionBarBackground)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (infoText != null) {
            CleanupInfoBanner(
                text = infoText,
                showLink = showInfoLink,
                onLinkClick = onLinkClick,
            )
        }

        largeTextButton(
            text = buttonText,
            onClick = rememberDebouncedClick(onClick = onButtonClick),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("cleanup_action_bar_button"),
            enabled = buttonEnabled,
        )
    }
}

@Composable
private fun rememberLeavingFullScreenAlpha(): State<Float> {
    val featureFlag = LocalFeatureFlag.current
    // It is remembered, so it survives recompositions and, once set, is never reset.
    val leaving = remember { mutableStateOf(false) }
    // Once composed with the flag off, the bar fades out when the flag is on again.
    SideEffect {
        // SideEffect runs after each committed composition, so a single composition with the flag
        // off is enough to latch leaving.
        if (!featureFlag) {
            leaving.value = true
        }
    }
    // For example, the flag going true, then false, then true gives targets 1, 1, then 0, with the
    // last change faded over 90 ms. If the flag is on from the start, alpha stays at 1.
    return animateFloatAsState(
        targetValue = if (featureFlag && leaving.value) 0f else 1f,
        animationSpec = tween(durationMillis = 90),
        label = "cleanup-action-bar-leaving",
    )
}
