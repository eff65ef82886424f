package team.vk.cloud.cleanup.impl.picker

import androidx.compose.runtime.Composable

/**
 * The picker screen. [isOnboardingLinkVisible] and [isBusy] are accepted; the screen has no
 * onboarding link or busy state to drive, so the selection flags take their off values.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun CleanupPickerScreen(
    state: CleanupPickerState,
    isOnboardingLinkVisible: Boolean,
    isBusy: Boolean,
    onBack: () -> Unit,
    onEvent: (CleanupPickerEvent) -> Unit,
) {
    CleanupPickerScreen(
        state = state,
        isSelecting = false,
        hasSelection = false,
        onBackClick = onBack,
        onEvent = onEvent,
    )
}
