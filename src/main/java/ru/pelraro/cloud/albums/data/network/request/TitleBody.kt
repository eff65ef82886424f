/*
 * Serializable request body holding a single title string under the key title.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class TitleBody(
    private val title: String
)
