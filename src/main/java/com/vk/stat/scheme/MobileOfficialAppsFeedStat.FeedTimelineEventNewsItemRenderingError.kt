/*
 * Holds a rendering-error record with a required type and an optional description, both transient,
 * so Gson's reflection writes their FilteredString copies under the same keys instead. equals,
 * hashCode and toString use only the raw values. PersistenceSerializer skips the copies and moves
 * the raw strings to and from a JSON object.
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

data class FeedTimelineEventNewsItemRenderingError(@Transient val type:String, @Transient val description:String? = null){
   // serialized in place of the transient values
   @SerializedName("type")
   private val typeFiltered = FilteredString(BufferPool.obtain(128))
   @SerializedName("description")
   private val descriptionFiltered = FilteredString(BufferPool.obtain(256))
   /**
    * Runs on every construction, including objects built by deserialize, so the filtered copies
    * always start from the raw values passed in.
    */
   init{
     typeFiltered.put(type)
     descriptionFiltered.put(description)
   }
   override fun equals(other:Any?):Boolean{
     if(this === other) return true
     if(other !is FeedTimelineEventNewsItemRenderingError) return false
     if(type != other.type) return false
     if(description != other.description) return false
     return true
   }
   override fun hashCode():Int{
     var result = type.hashCode()
     result = 31 * result + (description?.hashCode() ?: 0)
     return result
   }
   override fun toString() = "FeedTimelineEventNewsItemRenderingError(type=$type, description=$description)"
   class PersistenceSerializer : JsonSerializer<FeedTimelineEventNewsItemRenderingError>, JsonDeserializer<FeedTimelineEventNewsItemRenderingError> {
     override fun deserialize(json:JsonElement, typeOfT:Type?,
        context:JsonDeserializationContext?):FeedTimelineEventNewsItemRenderingError{
            // Any element that is not a JSON object fails at this cast; type goes through
            // getString and description through getStringOrNull, which mirrors the nullable
            // constructor parameters.
            json as JsonObject
       return FeedTimelineEventNewsItemRenderingError(
	        json.getString("type"),
	        json.getStringOrNull("description")
       )
     }
     override fun serialize(src:FeedTimelineEventNewsItemRenderingError, typeOfSrc:Type?,
        context:JsonSerializationContext?):JsonElement = JsonObject().apply {
            addProperty("type", src.type)
            addProperty("description", src.description)

     }
   }
 }
