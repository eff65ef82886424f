/*
 * Turns each navigation value into a call on the matching screen callback, passing the media type
 * or collection for the two picker cases.
 */
package team.vk.cloud.cleanup.impl.root

import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.cleanup.impl.collections.CleanupCollection
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

internal class CleanupRootEventSink(
    private val onOnboardingOpen: () -> Unit,
    private val onCleanupReviewOpen: () -> Unit,
    private val onMediaPickerOpen: (CleanupMediaType) -> Unit,
    private val onCollectionPickerOpen: (CleanupCollection) -> Unit,
    private val onManualUploadClick: () -> Unit,
) : FlowCollector<CleanupNavigation> {

    /**
     * The callback runs inside the collecting coroutine, so emit returns only after the callback
     * returns.
     */
    override suspend fun emit(value: CleanupNavigation) {
        handleEvent(value)
    }

    private suspend fun handleEvent(navigation: CleanupNavigation) {
        // Values with no payload are matched by identity; the picker cases are matched by type to
        // read their payload.
        when (navigation) {
            CleanupNavigation.OpenOnboarding -> onOnboardingOpen()
            CleanupNavigation.OpenCleanupReview -> onCleanupReviewOpen()
            is CleanupNavigation.OpenMediaPicker -> onMediaPickerOpen(navigation.type)
            is CleanupNavigation.OpenCollectionPicker -> onCollectionPickerOpen(navigation.collection)
            CleanupNavigation.OpenManualUpload -> onManualUploadClick()
        }
    }
}
