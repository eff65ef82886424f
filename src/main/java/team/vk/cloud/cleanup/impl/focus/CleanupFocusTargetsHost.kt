package team.vk.cloud.cleanup.impl.focus

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

/** The registry of focus target positions on the hub. */
internal typealias CleanupFocusTargetsState = FocusTargets

/**
 * The focus overlay of [step] over the hub targets held in [state]. It is composed only while a
 * step is active, so it is shown. [hasBackTarget] is accepted; the overlay has no back target.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun CleanupFocusTargets(
    step: CleanupFocusStep,
    state: CleanupFocusTargetsState,
    listState: LazyListState,
    hasBackTarget: Boolean,
    onTargetsResolved: (CleanupFocusStep) -> Unit,
    onAction: () -> Unit,
    onClose: () -> Unit,
) {
    CleanupHubFocus(
        step = step,
        targets = state,
        listState = listState,
        visible = true,
        onShown = onTargetsResolved,
        onButtonClick = onAction,
        onClose = onClose,
    )
}
