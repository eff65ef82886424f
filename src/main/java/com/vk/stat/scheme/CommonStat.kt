/*
 * Defines two statistics payload types, each of which can be turned into JSON and back in two
 * ways. Gson's reflective path skips the @Transient trackCode and writes the track_code key from a
 * private FilteredString field that is built at construction. Each nested PersistenceSerializer
 * instead maps the constructor values directly and writes trackCode as-is. Reading builds a new
 * instance through the constructor, so the private field is set again from the value that was
 * read.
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

class CommonStat {

    data class TypeTrackCodeItem(
        @Transient
        val trackCode: String,
    ) {
        /**
         * Built once at construction from a 512-size BufferPool buffer. It is not a constructor
         * parameter, so it is left out of equals, hashCode, copy and toString.
         */
        @SerializedName("track_code")
        private val filteredTrackCode = FilteredString(BufferPool.obtain(512)).apply { this.trackCode = trackCode }

        class PersistenceSerializer : JsonSerializer<TypeTrackCodeItem>,
            JsonDeserializer<TypeTrackCodeItem> {
            override fun serialize(
                src: TypeTrackCodeItem,
                typeOfSrc: Type,
                context: JsonSerializationContext,
            ): JsonElement {
                val jsonObject = JsonObject()
                // Writes the constructor value, not filteredTrackCode.
                jsonObject.addProperty("track_code", src.trackCode)
                return jsonObject
            }

            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext,
            ): TypeTrackCodeItem {
                // Casts to JsonObject, so any other JSON shape throws ClassCastException before
                // the constructor runs.
                json as JsonObject
                return TypeTrackCodeItem(
                    trackCode = json.getString("track_code")
                )
            }
        }
    }

    data class TypeCommonEventItem(
        /**
         * id объекта
         */
        @SerializedName("id")
        val id: Long? = null,
        /**
         * id владельца объекта
         */
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        /**
         * ссылка
         */
        @SerializedName("url")
        val url: String? = null,
        /**
         * код трекинга
         */
        @Transient
        val trackCode: String? = null
    ) {
        /**
         * Follows the same pattern as TypeTrackCodeItem, but with a 256-size buffer. It is set
         * even when trackCode is null.
         */
        @SerializedName("track_code")
        private val filteredTrackCode =
            FilteredString(BufferPool.obtain(256)).apply { this.trackCode = trackCode }

        class PersistenceSerializer : JsonSerializer<TypeCommonEventItem>, JsonDeserializer<TypeCommonEventItem> {
            override fun serialize(src: TypeCommonEventItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                val jsonObject = JsonObject()
                jsonObject.addProperty("id", src.id)
                jsonObject.addProperty("owner_id", src.ownerId)
                jsonObject.addProperty("url", src.url)
                // Gson's addProperty stores a null value as JSON null, so empty fields are written
                // as explicit nulls rather than left out.
                jsonObject.addProperty("track_code", src.trackCode)
                return jsonObject
            }

            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext,
            ): TypeCommonEventItem {
                json as JsonObject
                return TypeCommonEventItem(
                    id = json.getLongOrNull("id"),
                    ownerId = json.getLongOrNull("owner_id"),
                    url = json.getStringOrNull("url"),
                    trackCode = json.getStringOrNull("track_code"),
                )
            }
        }
    }
}
