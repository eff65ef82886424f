/*
 * User actions on the cleanup screen. Most are parameterless presses or closes covering
 * onboarding, the banner, the snackbar and the upload options, plus the cleanup call to action.
 */
package team.vk.cloud.cleanup.impl.root

import team.vk.cloud.cleanup.impl.collections.CleanupCollection
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

sealed interface CleanupUiEvent {
    data object OnboardingPressed : CleanupUiEvent
    data object DismissBannerPressed : CleanupUiEvent
    data object AutoUploadEnabledSnackbarClosed : CleanupUiEvent
    data object EnableAutoUploadFromBannerPressed : CleanupUiEvent
    data object EnableAutoUploadPressed : CleanupUiEvent
    data object ManualUploadPressed : CleanupUiEvent

    /**
     * These two carry the tapped item, with the same payload types as the picker navigation
     * targets.
     */
    data class MediaWidgetPressed(val type: CleanupMediaType) : CleanupUiEvent
    data class CollectionPressed(val collection: CleanupCollection) : CleanupUiEvent

    data object CleanupCtaPressed : CleanupUiEvent
}
