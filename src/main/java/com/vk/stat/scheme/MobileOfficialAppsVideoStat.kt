package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** The video statistics scheme: the playlist type of playlist events. */
class MobileOfficialAppsVideoStat {
    /**
     * Type-only: field types of the video statistics scheme that nothing in this tree builds; their values are not shown here, so
     * the serializers StatGsonFactory registers write each as an empty object.
     */
    class TypeVideoPlaylistChangeOrder {
        class VideoPlaylistType {
            class Serializer : JsonSerializer<VideoPlaylistType> {
                override fun serialize(src: VideoPlaylistType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }

    class TypeVideoOpenPlaylistClick {
        class VideoPlaylistType {
            class Serializer : JsonSerializer<VideoPlaylistType> {
                override fun serialize(src: VideoPlaylistType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }
}
