package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** The device statistics scheme: the network info of device events. */
class MobileOfficialAppsCoreDeviceStat {
    /**
     * Type-only: field types of the device statistics scheme that nothing in this tree builds; their values are not shown here, so
     * the serializers StatGsonFactory registers write each as an empty object.
     */
    class NetworkInfo {
        class NetworkEffectiveType {
            class Serializer : JsonSerializer<NetworkEffectiveType> {
                override fun serialize(src: NetworkEffectiveType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }
}
