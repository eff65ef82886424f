/*
 * Pending deletion whose video and image URIs buildConfirmedCleanup checks against the confirmed
 * URIs; the byte total may be null.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.net.Uri
import kotlinx.collections.immutable.ImmutableList

data class DeleteRequest(
    val canBeCleanedCount: Int,
    val totalSpaceInBytes: Long?,
    val videoUris: ImmutableList<Uri>,
    val imageUris: ImmutableList<Uri>
)
