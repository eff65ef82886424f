/*
 * Models a timing record for news-item rendering with a required time range and type, an optional
 * position, and optional nested records of the same class. Unlike the parsing-time record, type
 * here is non-null, so hashCode adds it without a null check and deserialize reads it with
 * getString. The transient type is copied into a FilteredString for Gson's reflection, while
 * PersistenceSerializer writes the raw type and packs the time range and the children into
 * JSON-encoded strings.
 */
package com.vk.stat.scheme

import app.math.BufferPool
import math.GsonFieldReader
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsFeedStat.FeedTimeRange
import java.lang.reflect.Type

data class FeedTimelineEventNewsItemRenderingTime(@SerializedName("feed_time_range")
val feedTimeRange:FeedTimeRange, @Transient val type:String, @SerializedName("position")
val position:Int? = null,
@SerializedName("items")
val items:List<FeedTimelineEventNewsItemRenderingTime>? = null){
   // serialized in place of the transient type
   @SerializedName("type")
   private val typeFiltered = FilteredString(BufferPool.obtain(128))
   init{
     typeFiltered.put(type)
   }
   override fun equals(other:Any?):Boolean{
     if(this === other) return true
     if(other !is FeedTimelineEventNewsItemRenderingTime) return false
     if(feedTimeRange != other.feedTimeRange) return false
     if(type != other.type) return false
     if(position != other.position) return false
     if(items != other.items) return false
     return true
   }
   override fun hashCode():Int{
     var result = feedTimeRange.hashCode()
     // type is non-null, so it needs no ?: 0 fallback; when there are children, their list is
     // hashed recursively.
     result = 31 * result + type.hashCode()
     result = 31 * result + (position?.hashCode() ?: 0)
     result = 31 * result + (items?.hashCode() ?: 0)
     return result
   }
   override fun toString() = "FeedTimelineEventNewsItemRenderingTime(feedTimeRange=$feedTimeRange, type=$type, position=$position, items=$items)"
   class PersistenceSerializer : JsonSerializer<FeedTimelineEventNewsItemRenderingTime>, JsonDeserializer<FeedTimelineEventNewsItemRenderingTime> {
     override fun deserialize(json:JsonElement, typeOfT:Type?, context:JsonDeserializationContext?):FeedTimelineEventNewsItemRenderingTime{
       json as JsonObject
       // The items value must be a string that holds a JSON array: for example, "[]" gives an
       // empty list, while a missing key or JSON null gives null.
       return FeedTimelineEventNewsItemRenderingTime(
	        GsonFieldReader.readField(json, "feed_time_range", GsonProvider.gson, FeedTimeRange::class.java) as FeedTimeRange,
	        json.getString("type"),
	        json.getIntOrNull("position"),
	        // items are stored as a JSON-encoded string
	        GsonProvider.gson.run{ if(json.get("items").run{ this == null || isJsonNull }) null else fromJson<List<FeedTimelineEventNewsItemRenderingTime>>(json.get("items").asString, RenderingTimeItemsTypeToken().type) }
       )
     }
     override fun serialize(src:FeedTimelineEventNewsItemRenderingTime, typeOfSrc:Type?,
        context:JsonSerializationContext?):JsonElement = JsonObject().apply {
            // The time range is stored as a string produced by toJson rather than as a nested
            // object, and it is read back through GsonFieldReader.
            addProperty("feed_time_range", GsonProvider.gson.toJson(src.feedTimeRange))
            addProperty("type", src.type)
            addProperty("position", src.position)
            addProperty("items", GsonProvider.gson.toJson(src.items))

     }
   }
 }
