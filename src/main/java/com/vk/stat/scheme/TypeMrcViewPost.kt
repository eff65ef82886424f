/*
 * Describes a post view by owner id, post id and an optional track code, and supplies a Gson
 * adapter for persisting it. Reflective Gson skips the transient trackCode and writes _trackCode
 * under track_code instead, while PersistenceSerializer reads and writes trackCode directly and
 * rebuilds objects through the constructor, so _trackCode is recomputed.
 */
package com.vk.stat.scheme

import app.math.BufferPool
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class TypeMrcViewPost(
    @SerializedName("owner_id") val ownerId: Long,
    @SerializedName("post_id") val postId: Int,
    @Transient val trackCode: String? = null
) {
    // Serialized form of the track code, limited to 1024 characters
    @SerializedName("track_code")
    private val _trackCode = FilteredString(BufferPool.obtain(1024)).apply {
        // Filled once at construction, and as a body property it is left out of equals, hashCode
        // and copy.
        append(trackCode)
    }

    class PersistenceSerializer : JsonSerializer<TypeMrcViewPost>, JsonDeserializer<TypeMrcViewPost> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypeMrcViewPost {
            // Throws ClassCastException unless the element is a JSON object.
            json as JsonObject
            return TypeMrcViewPost(
                ownerId = json.getLong("owner_id"),
                postId = json.getInt("post_id"),
                trackCode = json.getStringOrNull("track_code")
            )
        }

        override fun serialize(src: TypeMrcViewPost, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            json.addProperty("owner_id", src.ownerId)
            json.addProperty("post_id", src.postId)
            // A null trackCode is written as JSON null.
            json.addProperty("track_code", src.trackCode)
            return json
        }
    }
}
