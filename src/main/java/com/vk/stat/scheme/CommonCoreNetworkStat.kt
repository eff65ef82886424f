package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** The core network statistics scheme: the effective network type of network events. */
class CommonCoreNetworkStat {
    /**
     * Type-only: field types of the core network statistics scheme that nothing in this tree builds; their values are not shown here, so
     * the serializers StatGsonFactory registers write each as an empty object.
     */
    class NetworkEffectiveType {
        class Serializer : JsonSerializer<NetworkEffectiveType> {
            override fun serialize(src: NetworkEffectiveType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
        }
    }
}
