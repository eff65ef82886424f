/*
 * Models a JSON response decoded with kotlinx.serialization: four nested groups, each with a count
 * from its own key, and all but Docs with a list.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AlbumLists(
    private val faces: Faces,
    val objects: Objects,
    val attractions: Attractions,
    val docs: Docs
) {
    @Serializable
    class Faces(
        private val list: List<FaceOnPhoto>,
        @SerialName("user_faces_count")
        private val count: Int,
    )

    @Serializable
    class Objects(
        val list: List<ObjectOnPhoto>,
        @SerialName("user_objects_count")
        val count: Int,
    )

    @Serializable
    class Attractions(
        val list: List<AttractionOnPhoto>,
        @SerialName("user_attractions_count")
        val count: Int,
    )

    /**
     * Docs has no list, and its count decodes as null when the key is missing.
     */
    @Serializable
    class Docs(
        @SerialName("user_docs_count")
        val count: Int? = null
    )
}
