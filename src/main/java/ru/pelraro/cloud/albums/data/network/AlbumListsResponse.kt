/*
 * Maps the server's album-list reply for Gson into four sections: faces, objects, attractions and
 * docs. Each section carries a page cursor, a truncated flag and the user's total count for that
 * kind. The companion holds the JSON keys that the nested section classes use, so a renamed key is
 * changed in one place.
 */
package ru.pelraro.cloud.albums.data.network

import com.google.gson.annotations.SerializedName
import model.AnalyseConfig
import ru.pelraro.cloud.models.attractions.Attraction
import ru.pelraro.cloud.models.faces.Face
import ru.pelraro.cloud.models.objects.ObjectOnImage

class AlbumListsResponse(
    @SerializedName("faces") val faces: RFaces,
    @SerializedName("objects") val objects: RObjects,
    @SerializedName("attractions") val attractions: RAttractions,
    @SerializedName("docs") val docs: RDocs
) : AnalyseConfig {

    /**
     * The list, cursor and truncated keys are shared by all sections, while each count has its own
     * key, so the single Kotlin name count maps to four different JSON names.
     */
    companion object {
        private const val FACES = "faces"
        private const val LIST = "list"

        private const val CURSOR = "cursor"
        private const val TRUNCATED = "truncated"
        private const val USER_FACES_COUNT = "user_faces_count"

        private const val OBJECTS = "objects"
        private const val USER_OBJECTS_COUNT = "user_objects_count"

        private const val ATTRACTIONS = "attractions"
        private const val USER_ATTRACTIONS_COUNT = "user_attractions_count"

        private const val DOCS = "docs"
        private const val USER_DOCS_COUNT = "user_docs_count"
    }

    class RFaces(
        @SerializedName(LIST) val list: List<Face>,
        @SerializedName(CURSOR) val cursor: String,
        @SerializedName(TRUNCATED) val truncated: Boolean,
        @SerializedName(USER_FACES_COUNT) val count: Int
    ) : AnalyseConfig

    class RObjects(
        @SerializedName(LIST) val list: List<ObjectOnImage>,
        @SerializedName(CURSOR) val cursor: String,
        @SerializedName(TRUNCATED) val truncated: Boolean,
        @SerializedName(USER_OBJECTS_COUNT) val count: Int
    ) : AnalyseConfig

    class RAttractions(
        @SerializedName(LIST) val list: List<Attraction>,
        @SerializedName(CURSOR) val cursor: String,
        @SerializedName(TRUNCATED) val truncated: Boolean,
        @SerializedName(USER_ATTRACTIONS_COUNT) val count: Int
    ) : AnalyseConfig

    /**
     * Unlike the other three sections, docs has no list of items, only its paging fields and
     * count.
     */
    class RDocs(
        @SerializedName(CURSOR) val cursor: String,
        @SerializedName(TRUNCATED) val truncated: Boolean,
        @SerializedName(USER_DOCS_COUNT) val count: Int
    ) : AnalyseConfig
}
