/*
 * Models a timing record for news-item parsing with a required time range, an optional type and
 * position, and optional nested records of the same class, so records can form a tree. Only type
 * is transient, and its FilteredString copy takes the "type" key when Gson serializes by
 * reflection. PersistenceSerializer stores the time range and the children as JSON-encoded strings
 * inside the object, and deserialize reverses this with the shared GsonProvider instance and
 * ParsingTimeItemsTypeToken.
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

data class FeedTimelineEventNewsItemParsingTime(@SerializedName("feed_time_range")
val feedTimeRange:FeedTimeRange, @Transient val type:String? = null, @SerializedName("position")
val position:Int? = null,
@SerializedName("items")
val items:List<FeedTimelineEventNewsItemParsingTime>? = null){
   // serialized in place of the transient type
   @SerializedName("type")
   private val typeFiltered = FilteredString(BufferPool.obtain(64))
   init{
     typeFiltered.put(type)
   }
   override fun equals(other:Any?):Boolean{
     if(this === other) return true
     if(other !is FeedTimelineEventNewsItemParsingTime) return false
     if(feedTimeRange != other.feedTimeRange) return false
     if(type != other.type) return false
     if(position != other.position) return false
     // List equality compares the children element by element, so equality walks the whole
     // subtree.
     if(items != other.items) return false
     return true
   }
   override fun hashCode():Int{
     var result = feedTimeRange.hashCode()
     result = 31 * result + (type?.hashCode() ?: 0)
     result = 31 * result + (position?.hashCode() ?: 0)
     result = 31 * result + (items?.hashCode() ?: 0)
     return result
   }
   override fun toString() = "FeedTimelineEventNewsItemParsingTime(feedTimeRange=$feedTimeRange, type=$type, position=$position, items=$items)"
   class PersistenceSerializer : JsonSerializer<FeedTimelineEventNewsItemParsingTime>, JsonDeserializer<FeedTimelineEventNewsItemParsingTime> {
     override fun deserialize(json:JsonElement, typeOfT:Type?, context:JsonDeserializationContext?):FeedTimelineEventNewsItemParsingTime{
       json as JsonObject
       // A missing or JSON-null "items" key gives null; otherwise the value is read with asString
       // and parsed as a list. For example, if serialize ran with items null, it stored the string
       // "null", which fromJson turns back into null.
       return FeedTimelineEventNewsItemParsingTime(
	        GsonFieldReader.readField(json, "feed_time_range", GsonProvider.gson, FeedTimeRange::class.java) as FeedTimeRange,
	        json.getStringOrNull("type"),
	        json.getIntOrNull("position"),
	        // items are stored as a JSON-encoded string
	        GsonProvider.gson.run{ if(json.get("items").run{ this == null || isJsonNull }) null else fromJson<List<FeedTimelineEventNewsItemParsingTime>>(json.get("items").asString, ParsingTimeItemsTypeToken().type) }
       )
     }
     override fun serialize(src:FeedTimelineEventNewsItemParsingTime, typeOfSrc:Type?,
        context:JsonSerializationContext?):JsonElement = JsonObject().apply {
            addProperty("feed_time_range", GsonProvider.gson.toJson(src.feedTimeRange))
            addProperty("type", src.type)
            addProperty("position", src.position)
            // The children are packed into one string, not a JSON array, and that is the form
            // deserialize expects.
            addProperty("items", GsonProvider.gson.toJson(src.items))

     }
   }
 }
