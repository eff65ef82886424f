/*
 * Contract for sharing several node paths together as one link through a titled album.
 */
package team.vk.sharing.api.domain

import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

interface ShareFilesAsLinkViaAlbumUseCase {
    /**
     * The Result holds a plain String, not the PublicLink that the single-file variant returns.
     */
    suspend fun shareFilesAsLinkViaAlbum(
        albumTitle: String,
        files: List<String>,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    ): Result<String>
}
