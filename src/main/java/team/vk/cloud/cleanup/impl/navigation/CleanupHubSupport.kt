package team.vk.cloud.cleanup.impl.navigation

import kotlinx.coroutines.flow.StateFlow
import team.vk.cloud.cleanup.impl.focus.CleanupFocusViewModel
import team.vk.cloud.cleanup.impl.root.CleanupRootViewModel
import team.vk.cloud.cleanup.impl.root.CleanupViewState
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/** Route of the picker for [type] opened from [source]. */
internal fun CleanupNavigationRoutes.picker(type: CleanupMediaType, source: String): String =
    buildPickerRoute(type, source)

/** The name the delete error travels under. */
internal val CleanupPickerResult.Error.reason: String
    get() = errorName

/** Reports the snackbar of a delete made from the picker. */
internal fun CleanupRootViewModel.onPickerDeleteSnackbarShown(count: Int, videos: Int, bytes: Long) {
    onTrashFilled(deletedPhotoCount = count, deletedVideoCount = videos, deletedTotalSize = bytes)
}

/** Reports the snackbar of a failed delete. */
internal fun CleanupRootViewModel.onDeleteErrorSnackbarShown(error: String) {
    onErrorShown(error)
}

/** Whether the automatic onboarding hint is to be shown. */
internal val CleanupFocusViewModel.visible: StateFlow<Boolean>
    get() = visibleFlow

/** Passes a loaded hub state to the focus walk. */
internal fun CleanupFocusViewModel.onStateUpdated(state: CleanupViewState) {
    onRootState(state)
}

/** The automatic onboarding is opened: the hint is no longer pending. */
internal fun CleanupFocusViewModel.markAutoOnboardingShown() {
    hideHint()
}

/** The hint's button: the next step of the walk. */
internal fun CleanupFocusViewModel.onButtonClick() {
    advance()
}

/** Closes the focus walk. */
internal fun CleanupFocusViewModel.onClose() {
    close()
}
