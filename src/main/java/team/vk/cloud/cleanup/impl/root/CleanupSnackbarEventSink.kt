/*
 * Shows a snackbar on the shared host state for each effect and waits for showSnackbar to return
 * before emit completes, so the next effect is handled only after the current one. Only the
 * auto-upload-enabled snackbar has an action, which opens auto-upload settings, and only that case
 * reports its closing back to the view model.
 */
package team.vk.cloud.cleanup.impl.root

import androidx.compose.material.SnackbarResult
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarHostState
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarKind
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarMessage

/**
 * The view model is held so the enabled snackbar can send its closed event back.
 */
internal class CleanupSnackbarEventSink(
    private val snackbarHostState: CleanupSnackbarHostState,
    private val autoUploadEnabledText: String,
    private val autoUploadActionLabel: String,
    private val onAutoUploadSettingsClick: () -> Unit,
    private val viewModel: CleanupRootViewModel,
    private val autoUploadErrorText: String,
    private val filesStillUploadingText: String,
) : FlowCollector<CleanupEffect> {

    override suspend fun emit(value: CleanupEffect) {
        handleSnackbarEvent(value)
    }

    private suspend fun handleSnackbarEvent(effect: CleanupEffect) {
        when (effect) {
            CleanupEffect.ShowAutoUploadEnabledSnackbar -> {
                try {
                    val result = snackbarHostState.showSnackbar(
                        CleanupSnackbarMessage(
                            text = autoUploadEnabledText,
                            kind = CleanupSnackbarKind.Success,
                            actionLabel = autoUploadActionLabel,
                        ),
                    )

                    // Any result other than ActionPerformed, such as a dismissal, skips opening
                    // the settings.
                    if (result == SnackbarResult.ActionPerformed) {
                        onAutoUploadSettingsClick()
                    }
                } finally {
                    // Report the snackbar as closed even when showing it was cancelled
                    viewModel.handleEvent(CleanupUiEvent.AutoUploadEnabledSnackbarClosed)
                }
            }

            // No action label is set and the result is ignored, and no closed event is sent for
            // this case.
            CleanupEffect.ShowEnableAutoUploadErrorSnackbar -> {
                snackbarHostState.showSnackbar(
                    CleanupSnackbarMessage(
                        text = autoUploadErrorText,
                        kind = CleanupSnackbarKind.Error,
                    ),
                )
            }

            // Shown with the Success kind and the joined title-and-message text, with no action.
            CleanupEffect.ShowFilesStillUploadingSnackbar -> {
                snackbarHostState.showSnackbar(
                    CleanupSnackbarMessage(
                        text = filesStillUploadingText,
                        kind = CleanupSnackbarKind.Success,
                    ),
                )
            }
        }
    }
}
