/*
 * Deserialized page of strings with a status code; a missing list, truncated flag or cursor falls
 * back to its default.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
class ImageList(
    val status: Int,
    val list: List<String> = emptyList(),
    val truncated: Boolean = false,
    override val cursor: String? = null
) : CursorPage
