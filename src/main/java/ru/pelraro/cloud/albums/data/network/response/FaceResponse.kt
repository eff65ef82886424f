/*
 * Decodes a status code plus one FaceOnPhoto; neither field has a default.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
class FaceResponse(val status: Int, val face: FaceOnPhoto)
