/*
 * Holds the confirmed-deleted video and image URIs split by type, plus whether every requested URI
 * was confirmed; both counts are just list sizes.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.net.Uri
import kotlinx.collections.immutable.ImmutableList

data class ConfirmedCleanup(
    val confirmedVideoUris: ImmutableList<Uri>,
    val confirmedImageUris: ImmutableList<Uri>,
    val isAllRequestedConfirmed: Boolean
) {
    val confirmedImageCount: Int
        get() = confirmedImageUris.size
    val confirmedVideoCount: Int
        get() = confirmedVideoUris.size
    fun isEmpty(): Boolean {
        return confirmedVideoUris.isEmpty() && confirmedImageUris.isEmpty()
    }
}
