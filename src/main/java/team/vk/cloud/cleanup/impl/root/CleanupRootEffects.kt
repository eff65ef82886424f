/*
 * Routes the view model's two effect streams to the screen while its lifecycle is at least
 * STARTED: `effects` carries navigation values handed to CleanupRootEventSink, which calls the
 * matching callback, and `dialogs` carries snackbar effects handed to CleanupSnackbarEventSink,
 * which shows them on the shared snackbar host state. Texts are resolved in the composable body,
 * so both sinks get plain strings. Each stream runs in its own effect coroutine, so a collector
 * that is suspended does not hold up the other stream.
 */
package team.vk.cloud.cleanup.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import compose.stringResource
import app.resources.StringIds
import team.vk.cloud.cleanup.impl.collections.CleanupCollection
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarHostState
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

@Composable
internal fun CleanupRootEffects(
    viewModel: CleanupRootViewModel,
    snackbarHostState: CleanupSnackbarHostState,
    onCleanupReviewOpen: () -> Unit,
    onOnboardingOpen: () -> Unit,
    onMediaPickerOpen: (CleanupMediaType) -> Unit,
    onCollectionPickerOpen: (CleanupCollection) -> Unit,
    onManualUploadClick: () -> Unit,
    onAutoUploadSettingsClick: () -> Unit,
) {
    val autoUploadEnabledText = StringIds.auto_upload_enabled_text.stringResource
    val autoUploadActionLabel = StringIds.auto_upload_action_label.stringResource
    val autoUploadErrorText = StringIds.auto_upload_error_text.stringResource
    // Title and message are joined into one snackbar text with a line break, e.g. "Title" and
    // "Message" become "Title\nMessage".
    val filesStillUploadingText = "${StringIds.files_still_uploading_title.stringResource}\n${StringIds.files_still_uploading_message.stringResource}"

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the view model only, so the effect restarts only when a different view model
    // arrives; until then the callbacks captured at launch stay in use.
    LaunchedEffect(viewModel) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted on return,
        // with a new sink built on each restart.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.effects.collect(
                CleanupRootEventSink(
                    onOnboardingOpen = onOnboardingOpen,
                    onCleanupReviewOpen = onCleanupReviewOpen,
                    onMediaPickerOpen = onMediaPickerOpen,
                    onCollectionPickerOpen = onCollectionPickerOpen,
                    onManualUploadClick = onManualUploadClick,
                ),
            )
        }
    }

    // Separate from the navigation collector above, so waiting on a snackbar never delays a
    // navigation event.
    LaunchedEffect(viewModel) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.dialogs.collect(
                CleanupSnackbarEventSink(
                    snackbarHostState = snackbarHostState,
                    autoUploadEnabledText = autoUploadEnabledText,
                    autoUploadActionLabel = autoUploadActionLabel,
                    onAutoUploadSettingsClick = onAutoUploadSettingsClick,
                    viewModel = viewModel,
                    autoUploadErrorText = autoUploadErrorText,
                    filesStillUploadingText = filesStillUploadingText,
                ),
            )
        }
    }
}
