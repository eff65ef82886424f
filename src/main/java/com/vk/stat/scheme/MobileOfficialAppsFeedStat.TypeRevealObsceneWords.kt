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
    data class TypeRevealObsceneWords(
        /**
         * revealed words count
         */
        @SerializedName("count") val count: Int,
        @kotlin.jvm.Transient val trackCode: String
    ) : SchemeStat.TypeClick.ClickEventType {

        @SerializedName("track_code")
        private val filteredTrackCode: FilteredString = FilteredString(BufferPool.acquire(1024)).apply {
        
            // Filtering runs during construction, after count and trackCode are set, so both are
            // available here.
            add(trackCode)
        }

        @Suppress("UNCHECKED_CAST") class PersistenceSerializer : JsonSerializer<TypeRevealObsceneWords>, JsonDeserializer<TypeRevealObsceneWords> {

            override fun serialize(src: TypeRevealObsceneWords, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                val jo = JsonObject()
                
                    // Persisted count and track_code use the same keys as reflective output, so
                    // either form reads back through deserialize.
                    jo.addProperty("count", src.count)
            
                jo.addProperty("track_code", src.trackCode)
        
                return jo
            }

            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypeRevealObsceneWords {
                json as JsonObject
                // Both keys are required here: count via getInt and trackCode via getString,
                // unlike the optional track codes.
                return TypeRevealObsceneWords(count = json.getInt("count"), trackCode = json.getString("track_code"))
            }
        }
    }
}
