/*
 * User actions the picker screen sends in: sorting, changing or resetting the selection, deleting,
 * following the onboarding link and clearing an error.
 */
package team.vk.cloud.cleanup.impl.picker

sealed interface CleanupPickerEvent {
    data object SortClicked : CleanupPickerEvent

    data class SortSelected(
        val option: CleanupPickerContract.SortOption,
    ) : CleanupPickerEvent

    data object ResetSelectionClicked : CleanupPickerEvent

    data object OnboardingLinkClicked : CleanupPickerEvent

    data class MediaClicked(
        val mediaId: Long,
    ) : CleanupPickerEvent

    data object SelectAllClicked : CleanupPickerEvent

    data object DeleteClicked : CleanupPickerEvent

    data object ErrorCleared : CleanupPickerEvent
}
