/*
 * Holds a parsing-error record whose raw type and description live in transient properties, while
 * FilteredString copies of both take the same JSON keys when Gson serializes by reflection.
 * equals, hashCode and toString look only at the raw values. The nested PersistenceSerializer
 * moves the raw strings to and from a JSON object directly and never touches the filtered copies.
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

data class FeedTimelineEventNewsItemParsingError(@Transient val type:String, @Transient val description:String? = null){
   // serialized in place of the transient values
   @SerializedName("type")
   private val typeFiltered = FilteredString(BufferPool.obtain(128))
   @SerializedName("description")
   private val descriptionFiltered = FilteredString(BufferPool.obtain(256))
   init{
     // Both puts run at construction, so each instance fills its own pair of filtered copies;
     // description is passed even when it is null.
     typeFiltered.put(type)
     descriptionFiltered.put(description)
   }
   override fun equals(other:Any?):Boolean{
     if(this === other) return true
     if(other !is FeedTimelineEventNewsItemParsingError) return false
     if(type != other.type) return false
     if(description != other.description) return false
     return true
   }
   override fun hashCode():Int{
     var result = type.hashCode()
     result = 31 * result + (description?.hashCode() ?: 0)
     return result
   }
   override fun toString() = "FeedTimelineEventNewsItemParsingError(type=$type, description=$description)"
   class PersistenceSerializer : JsonSerializer<FeedTimelineEventNewsItemParsingError>, JsonDeserializer<FeedTimelineEventNewsItemParsingError> {
     override fun deserialize(json:JsonElement, typeOfT:Type?, context:JsonDeserializationContext?):FeedTimelineEventNewsItemParsingError{
       // Input that is not a JSON object fails at this cast; type is read with getString and
       // description with getStringOrNull, matching the constructor's nullability.
       json as JsonObject
       return FeedTimelineEventNewsItemParsingError(
	        json.getString("type"),
	        json.getStringOrNull("description")
       )
     }
     override fun serialize(src:FeedTimelineEventNewsItemParsingError, typeOfSrc:Type?,
        context:JsonSerializationContext?):JsonElement = JsonObject().apply {
            addProperty("type", src.type)
            // addProperty stores a null description as JSON null rather than leaving the key out.
            addProperty("description", src.description)

     }
   }
 }
