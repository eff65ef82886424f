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

    /** A benchmark event of the feed's loading timeline. */
    class TypeFeedLoadingTimeline : SchemeStat.EventBenchmarkMain.BenchmarkEvent

    /**
     * The four screen timestamps are optional and stay null when a stage was not reached; context
     * and events are required.
     */
    data class TypePostingTimeline(
        /**
         * Object that describes current posting context
         */
        @SerializedName("context") val context: PostingContext,
        /**
         * List of posting events
         */
        @SerializedName("events") val events: List<PostingTimelineEvent>,
        @SerializedName("screen_start_time") val screenStartTime: FeedTime? = null,
        @SerializedName("screen_initialized_time") val screenInitializedTime: FeedTime? = null,
        @SerializedName("screen_interaction_time") val screenInteractionTime: FeedTime? = null,
        @SerializedName("screen_close_time") val screenCloseTime: FeedTime? = null
    ) : SchemeStat.EventBenchmarkMain.BenchmarkEvent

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

    /**
     * Type-only payload parts named by the feed events (the posting timeline's context, events and screen times, the timeline
     * events' time and time range, the unfollow and zoom-photo entry points); their fields are not shown in this tree.
     */
    class PostingContext {
        /** No fields of the posting context are shown in this tree, so it is written as an empty object and read back empty. */
        class PersistenceSerializer : JsonSerializer<PostingContext>, JsonDeserializer<PostingContext> {

            override fun serialize(src: PostingContext, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonObject()

            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PostingContext = PostingContext()
        }
    }

    class FeedTime

    class FeedTimeRange

    class PostingTimelineEvent

    class TypeFeedFollowSourceEntryPoint

    class FeedPostPhotoEntryPoint
}
