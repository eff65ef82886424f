/*
 * Converts a stored album entity into the domain album model, as a suspend function value that
 * paging maps can use.
 */
package ru.pelraro.cloud.albums.data

import cloud.galralio.UserAlbumEntity
import cloud.galralio.toAlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumModel

internal object AlbumModelMapper : suspend (UserAlbumEntity) -> AlbumModel {

    override suspend fun invoke(entity: UserAlbumEntity): AlbumModel {
        return entity.toAlbumModel()
    }
}
