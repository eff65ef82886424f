/*
 * Holds whether a favourite request succeeded; as a data class, instances compare by value.
 */
package ru.pelraro.cloud.gallery.v2.repo

data class FavouriteResponse(
    val success: Boolean
)
