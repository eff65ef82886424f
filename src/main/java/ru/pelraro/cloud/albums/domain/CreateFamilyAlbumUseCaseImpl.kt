package ru.pelraro.cloud.albums.domain

import team.vk.cloud.albums.api.domain.CreateFamilyAlbumUseCase
import team.vk.cloud.albums.api.domain.UserAlbumsRepository

class CreateFamilyAlbumUseCaseImpl(
    private val repository: UserAlbumsRepository
) : CreateFamilyAlbumUseCase {

    override suspend fun createFamilyAlbum(title: String): Result<Unit> {
        // A failure here returns at once, so no later step runs and nothing is left to undo.
        val album = repository.createAlbum(title).getOrElse { return Result.failure(it) }
        // Success of this call ends the flow with success; only its failure reaches the cleanup
        // below.
        val createError = repository.deleteAlbum(album.id).exceptionOrNull() ?: return Result.success(Unit)
        // The second step failed: undo it for the created album and report the original error
        repository.removeAlbum(album.id, false)
        // The error returned is the one from the step before, not any outcome of the cleanup call.
        return Result.failure(createError)
    }
}
