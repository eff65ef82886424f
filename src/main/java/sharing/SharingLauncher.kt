/*
 * Starts sharing from an activity for either a selection id or a node path, and tags each request
 * with a source and place.
 */
package sharing

import androidx.fragment.app.FragmentActivity
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

interface SharingLauncher {
    fun shareSelection(
        activity: FragmentActivity,
        selectionId: Long,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    )

    /**
     * Suspends, so it must be called from a coroutine, unlike shareSelection.
     */
    suspend fun shareNodePath(
        activity: FragmentActivity,
        nodePath: String,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    )
}
