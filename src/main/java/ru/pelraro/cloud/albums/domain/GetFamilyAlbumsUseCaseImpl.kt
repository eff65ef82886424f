/*
 * Implements GetFamilyAlbumsUseCase by delegating to UserAlbumsRepository.fetchUserAlbums and
 * passing its Result through unchanged, failures included.
 */
package ru.pelraro.cloud.albums.domain

import team.vk.cloud.albums.api.domain.GetFamilyAlbumsUseCase
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel

class GetFamilyAlbumsUseCaseImpl(
    private val repository: UserAlbumsRepository
) : GetFamilyAlbumsUseCase {

    override suspend fun getFamilyAlbums(): Result<List<AlbumModel>> =
        repository.fetchUserAlbums()
}
