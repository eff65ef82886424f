/*
 * Describes when a restricted account can be restored: an unknown time, never, now, or on a given
 * date. Each case writes a typed JSON object, and parse maps the type tag back to the matching
 * singleton or builds a Date.
 */
package com.vk.superapp.multiaccount.api

import com.vk.core.util.JsonSerializable
import org.json.JSONObject

public sealed interface RestoreAvailableTime : JsonSerializable {

    public object UnknownRestoreTime : RestoreAvailableTime {
        override fun toJson(): TypedJsonObject = TypedJsonObject("Unknown")
    }

    public object NeverRestoreTime : RestoreAvailableTime {
        override fun toJson(): TypedJsonObject = TypedJsonObject("Never")
    }

    public object NowRestoreTime : RestoreAvailableTime {
        override fun toJson(): TypedJsonObject = TypedJsonObject("Now")
    }

    public data class Date(public val date: SimpleDate) : RestoreAvailableTime {
        override fun toJson(): JSONObject = TypedJsonObject("Date")
            .put("date", date.toJson())
    }

    public companion object {
        public fun parse(json: JSONObject): RestoreAvailableTime {
            // A missing or unrecognised "type" reaches the else branch and throws, with the whole
            // JSON in the message.
            return when (json.optString("type")) {
                "Unknown" -> UnknownRestoreTime
                "Never" -> NeverRestoreTime
                "Date" -> Date(SimpleDate(json.getJSONObject("date")))
                "Now" -> NowRestoreTime
                else -> throw IllegalArgumentException("Cannot deserialize RestoreAvailableTime from json $json")
            }
        }
    }
}
