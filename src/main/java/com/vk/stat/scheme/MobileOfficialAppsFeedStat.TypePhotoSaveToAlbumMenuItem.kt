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
    /**
     * trackCode is optional and excluded from reflective Gson output; only filteredTrackCode
     * appears there as "track_code".
     */
    data class TypePhotoSaveToAlbumMenuItem(
        @kotlin.jvm.Transient val trackCode: String? = null
    ) : SchemeStat.TypeClick.ClickEventType {

        @SerializedName("track_code")
        private val filteredTrackCode: FilteredString = FilteredString(BufferPool.acquire(1024)).apply {
        
            // A null trackCode is passed straight to add, so FilteredString receives null when the
            // field is absent.
            add(trackCode)
        }

        @Suppress("UNCHECKED_CAST") class PersistenceSerializer : JsonSerializer<TypePhotoSaveToAlbumMenuItem>, JsonDeserializer<TypePhotoSaveToAlbumMenuItem> {

            override fun serialize(src: TypePhotoSaveToAlbumMenuItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                val jo = JsonObject()
            
                // addProperty with a null String stores a JSON null, so the key is still written.
                jo.addProperty("track_code", src.trackCode)
        
                return jo
            }

            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypePhotoSaveToAlbumMenuItem {
                json as JsonObject
                // A missing "track_code" key yields null, matching the constructor default.
                return TypePhotoSaveToAlbumMenuItem(trackCode = json.getStringOrNull("track_code"))
            }
        }
    }
}
