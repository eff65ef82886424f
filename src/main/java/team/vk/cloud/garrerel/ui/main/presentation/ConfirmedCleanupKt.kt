package team.vk.cloud.garrerel.ui.main.presentation

import android.net.Uri
import kotlinx.collections.immutable.toImmutableList

internal fun buildConfirmedCleanup(
    deleteRequest: DeleteRequest,
    confirmedDeletedUris: List<Uri>
): ConfirmedCleanup {
    // A hash set keeps each membership check constant time while filtering both lists.
    val confirmedDeletedSet = confirmedDeletedUris.toHashSet()
    // Contents are compared: if every requested URI came back confirmed, the request
    // lists are reused as they are, e.g. 2 videos + 3 images all found among the confirmed URIs.
    val isAllConfirmed = deleteRequest.videoUris.all { it in confirmedDeletedSet } &&
        deleteRequest.imageUris.all { it in confirmedDeletedSet }
    if (isAllConfirmed) {
        return ConfirmedCleanup(
            confirmedVideoUris = deleteRequest.videoUris,
            confirmedImageUris = deleteRequest.imageUris,
            isAllRequestedConfirmed = true
        )
    }
    // Filtering keeps the request's order and split into videos and images; confirmed URIs not in
    // the request are dropped.
    val confirmedVideoUris = deleteRequest.videoUris.filter { it in confirmedDeletedSet }
    val confirmedImageUris = deleteRequest.imageUris.filter { it in confirmedDeletedSet }
    return ConfirmedCleanup(
        confirmedVideoUris = confirmedVideoUris.toImmutableList(),
        confirmedImageUris = confirmedImageUris.toImmutableList(),
        isAllRequestedConfirmed = false
    )
}
