/*
 * Creates a family album from a title, reporting failure through Result.
 */
package team.vk.cloud.albums.api.domain

interface CreateFamilyAlbumUseCase {
    suspend fun createFamilyAlbum(title: String): Result<Unit>
}
