/*
 * Loads family albums as a list, with failure wrapped in Result.
 */
package team.vk.cloud.albums.api.domain

import team.vk.cloud.albums.api.domain.model.AlbumModel

interface GetFamilyAlbumsUseCase {
    suspend fun getFamilyAlbums(): Result<List<AlbumModel>>
}
