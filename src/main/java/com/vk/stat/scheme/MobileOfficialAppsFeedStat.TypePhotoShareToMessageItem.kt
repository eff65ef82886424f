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

class MobileOfficialAppsFeedStat {
    data class TypePhotoShareToMessageItem(
        @kotlin.jvm.Transient val trackCode: String? = null
    ) : SchemeStat.TypeClick.ClickEventType {

        @SerializedName("track_code")
        private val filteredTrackCode: FilteredString = FilteredString(BufferPool.acquire(1024)).apply {
        
            // add receives null when no track code was supplied, since nothing guards it here.
            add(trackCode)
        }

        @Suppress("UNCHECKED_CAST") class PersistenceSerializer : JsonSerializer<TypePhotoShareToMessageItem>, JsonDeserializer<TypePhotoShareToMessageItem> {

            override fun serialize(src: TypePhotoShareToMessageItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                val jo = JsonObject()
            
                // Persistence writes the unfiltered trackCode, so stored events round-trip the
                // original value.
                jo.addProperty("track_code", src.trackCode)
        
                return jo
            }

            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypePhotoShareToMessageItem {
                json as JsonObject
                // getStringOrNull keeps a missing or null "track_code" as null rather than
                // failing.
                return TypePhotoShareToMessageItem(trackCode = json.getStringOrNull("track_code"))
            }
        }
    }
}
