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
    data class TypeObsceneWord(
        @kotlin.jvm.Transient val trackCode: String
    ) : SchemeStat.TypeClick.ClickEventType {

        @SerializedName("track_code")
        private val filteredTrackCode: FilteredString = FilteredString(BufferPool.acquire(1024)).apply {
        
            // Filtering happens once at construction, so the serialized value reflects trackCode
            // as given to the constructor.
            add(trackCode)
        }

        @Suppress("UNCHECKED_CAST") class PersistenceSerializer : JsonSerializer<TypeObsceneWord>, JsonDeserializer<TypeObsceneWord> {

            override fun serialize(src: TypeObsceneWord, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                val jo = JsonObject()
            
                jo.addProperty("track_code", src.trackCode)
        
                return jo
            }

            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypeObsceneWord {
                json as JsonObject
                // getString is used because trackCode is non-null here; the optional variants use
                // getStringOrNull.
                return TypeObsceneWord(trackCode = json.getString("track_code"))
            }
        }
    }
}
