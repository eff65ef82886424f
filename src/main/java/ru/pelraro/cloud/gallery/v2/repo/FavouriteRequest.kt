/*
 * Asks the server to set or clear the favourite flag on one path.
 */
package ru.pelraro.cloud.gallery.v2.repo

data class FavouriteRequest(
    val path: String,
    val isFavourite: Boolean,
)
