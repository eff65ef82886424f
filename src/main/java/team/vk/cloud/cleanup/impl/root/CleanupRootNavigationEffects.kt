package team.vk.cloud.cleanup.impl.root

import androidx.compose.runtime.Composable
import team.vk.cloud.cleanup.impl.collections.CleanupCollection
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarHostState
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/**
 * The root effects with the hub's navigation handlers: [onOpenOnboarding] opens the cleanup review
 * flow, [onOpenHeaderOnboarding] the onboarding, [onOpenPicker] / [onOpenCollection] the pickers,
 * [onOpenUploadFlow] the manual upload and [onOpenAutoUploadSettings] the auto-upload settings.
 */
@Composable
internal fun CleanupRootEffects(
    onOpenPicker: (CleanupMediaType) -> Unit,
    viewModel: CleanupRootViewModel,
    snackbarHostState: CleanupSnackbarHostState,
    onOpenOnboarding: () -> Unit,
    onOpenHeaderOnboarding: () -> Unit,
    onOpenCollection: (CleanupCollection) -> Unit,
    onOpenUploadFlow: () -> Unit,
    onOpenAutoUploadSettings: () -> Unit,
) {
    CleanupRootEffects(
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        onCleanupReviewOpen = onOpenOnboarding,
        onOnboardingOpen = onOpenHeaderOnboarding,
        onMediaPickerOpen = onOpenPicker,
        onCollectionPickerOpen = onOpenCollection,
        onManualUploadClick = onOpenUploadFlow,
        onAutoUploadSettingsClick = onOpenAutoUploadSettings,
    )
}
