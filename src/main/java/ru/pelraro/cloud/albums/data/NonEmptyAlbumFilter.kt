/*
 * Keeps only album entities whose id has at least one character, as a suspend predicate.
 */
package ru.pelraro.cloud.albums.data

import cloud.galralio.UserAlbumEntity

internal object NonEmptyAlbumFilter : suspend (UserAlbumEntity) -> Boolean {

    override suspend fun invoke(
        item: UserAlbumEntity,
    ): Boolean {
        return item.id.length > 0
    }
}
