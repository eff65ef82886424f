/*
 * Navigation targets for the cleanup screen. The two picker targets carry the chosen media type or
 * collection, while manual upload, review and onboarding take no arguments.
 */
package team.vk.cloud.cleanup.impl.root

import team.vk.cloud.cleanup.impl.collections.CleanupCollection
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

sealed interface CleanupNavigation {
    data class OpenMediaPicker(val type: CleanupMediaType) : CleanupNavigation
    data class OpenCollectionPicker(val collection: CleanupCollection) : CleanupNavigation
    data object OpenManualUpload : CleanupNavigation
    data object OpenCleanupReview : CleanupNavigation
    data object OpenOnboarding : CleanupNavigation
}
