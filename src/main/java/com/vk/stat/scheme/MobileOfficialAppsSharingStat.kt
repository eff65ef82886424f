package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** The sharing statistics scheme: how a shared link was opened. */
class MobileOfficialAppsSharingStat {
    /**
     * Type-only: field types of the sharing statistics scheme that nothing in this tree builds; their values are not shown here, so
     * the serializers StatGsonFactory registers write each as an empty object.
     */
    class TypeSharingLinkOpen {
        class UrlSharedMethod {
            class Serializer : JsonSerializer<UrlSharedMethod> {
                override fun serialize(src: UrlSharedMethod?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }
}
