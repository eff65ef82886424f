/*
 * Assigns each album type an integer rank: CREATE_ALBUM gets -1, the listed types 0 to 7, and
 * every other type 99.
 */
package ru.pelraro.cloud.albums.ui.common

import team.vk.cloud.albums.api.domain.model.AlbumType

fun AlbumType.priority(): Int {
    return when (this) {
        AlbumType.CREATE_ALBUM -> -1
        AlbumType.PEOPLE -> 0
        AlbumType.VIDEO -> 1
        AlbumType.OBJECTS -> 2
        AlbumType.FAVOURITE -> 3
        AlbumType.SCREENSHOTS -> 4
        AlbumType.ATTRACTIONS -> 5
        AlbumType.MAP -> 6
        AlbumType.CONTROL -> 7
        else -> 99
    }
}
