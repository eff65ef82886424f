/*
 * Converts album types to legacy integer codes, returning null for types without one.
 */
package ru.pelraro.cloud.albums.data.mappers

import team.vk.cloud.albums.api.domain.model.AlbumType

fun toLegacyType(type: AlbumType): Int? = when (type) {
    AlbumType.NONE -> 0
    AlbumType.FAVOURITE -> 1
    AlbumType.VIDEO -> 2
    AlbumType.SCREENSHOTS -> 8
    AlbumType.CONTROL -> 64
    AlbumType.MAP -> 0x99
    else -> null
}
