/*
 * Wraps a list of face ids as a serialized request body under the key face_ids.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FaceIdsBody(@SerialName("face_ids") private val faceIds: List<String>)
