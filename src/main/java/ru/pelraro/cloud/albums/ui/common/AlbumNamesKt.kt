/*
 * Turns an album into string labels: its type name, with NONE shown as "custom", and "public" when
 * weblinkId is non-empty, else "personal".
 */
package ru.pelraro.cloud.albums.ui.common

import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

fun AlbumModel.albumTypeName(): String {
    return when (type) {
        AlbumType.NONE -> "custom"
        else -> type.toString()
    }
}

fun AlbumModel.accessName(): String {
    return if (weblinkId.isNotEmpty()) {
        "public"
    } else {
        "personal"
    }
}
