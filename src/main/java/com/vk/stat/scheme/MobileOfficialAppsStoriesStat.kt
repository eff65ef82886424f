package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** The stories statistics scheme: the graffiti and sticker items of story events. */
class MobileOfficialAppsStoriesStat {
    /**
     * Type-only: field types of the stories statistics scheme that nothing in this tree builds; their values are not shown here, so
     * the serializers StatGsonFactory registers write each as an empty object.
     */
    class StoryGraffitiItem {
        class Brush {
            class Serializer : JsonSerializer<Brush> {
                override fun serialize(src: Brush?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }

    class StoryStickerItem {
        class Style {
            class Serializer : JsonSerializer<Style> {
                override fun serialize(src: Style?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }
}
