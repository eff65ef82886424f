/*
 * Drives one step of the cleanup focus overlay. When a step becomes current, it scrolls the hub
 * list toward the step's item if the target's rect is not yet known, then asks the targets to
 * bring that rect into view. Once a rect exists, it reports the step as shown and draws the
 * overlay around it. Screen elements register as targets through the modifier helpers, which
 * change nothing when no FocusTargets is provided.
 */
package team.vk.cloud.cleanup.impl.focus

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import team.vk.cloud.cleanup.impl.hub.CleanupHubItem

@Composable
internal fun CleanupHubFocus(
    step: CleanupFocusStep,
    targets: FocusTargets,
    listState: LazyListState,
    visible: Boolean,
    onShown: (CleanupFocusStep) -> Unit,
    onButtonClick: () -> Unit,
    onClose: () -> Unit,
) {
    // Restarts on each step change; scrolling first lets an item the lazy list has not yet
    // composed report a rect.
    LaunchedEffect(step) {
        if (targets.getRect(step) == null) {
            // The enum ordinal is used directly as the list index; TAB maps to null, so it never
            // scrolls.
            stepToHubItem(step)?.let { listState.animateScrollToItem(it.ordinal) }
        }
        targets.bringIntoView(step)
    }
    val targetRect = targets.getRect(step)
    val ready = targetRect != null
    // Keyed on readiness rather than the rect, so onShown fires once when the rect first appears,
    // not on every move.
    LaunchedEffect(step, ready) {
        if (targetRect != null) onShown(step)
    }
    CleanupFocusOverlay(
        step = step,
        targetBounds = targetRect.takeIf { visible },
        isBlurEnabled = false,
        onButtonClick = onButtonClick,
        onDismissRequest = onClose,
    )
}

private fun stepToHubItem(step: CleanupFocusStep): CleanupHubItem? = when (step) {
    CleanupFocusStep.TAB -> null
    CleanupFocusStep.SPACE -> CleanupHubItem.HEADER
    CleanupFocusStep.MEDIA -> CleanupHubItem.MEDIA
}

/**
 * Defaults to null, so readers outside a provider get no targets.
 */
internal val LocalCleanupFocusTargets: ProvidableCompositionLocal<FocusTargets?> =
    staticCompositionLocalOf { null }

/**
 * With null targets the receiver is returned unchanged.
 */
internal fun Modifier.focusModifier(targets: FocusTargets?, step: CleanupFocusStep): Modifier =
    if (targets == null) this else then(targets.modifierFor(step))

internal fun Modifier.cleanupFocusTarget(targets: FocusTargets?, step: CleanupFocusStep): Modifier = focusModifier(targets, step)
