/*
 * Exposes a read-only, package-level set of four album types.
 */
package ru.pelraro.cloud.albums.data

import team.vk.cloud.albums.api.domain.model.AlbumType

val albumTypes = setOf(
    AlbumType.FAVOURITE,
    AlbumType.VIDEO,
    AlbumType.SCREENSHOTS,
    AlbumType.CONTROL,
)
