/*
 * Keeps an optional description and serializes it. Like the other description holders here, it
 * stores the argument both as a transient raw field and as `filteredDescription`, a FilteredString
 * named "description" for Gson's reflective path. The nested PersistenceSerializer writes and
 * reads the raw string instead.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import app.math.BufferPool

class FeedTimelineEventResponseParsingError(description: String? = null) {
    /**
     * Because the backing field is transient, reflective Gson output takes "description" only from
     * filteredDescription below.
     */
    @Transient
    val description = description

    // Filtered copy of the description; this is the value that gets serialized
    @SerializedName("description")
    private val filteredDescription = FilteredString(BufferPool.obtain(256))

    init {
        // Runs after the initializer above because Kotlin runs initializers in declaration order;
        // moving this block earlier would reach an uninitialized field.
        filteredDescription.setValue(description)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimelineEventResponseParsingError) return false

        // Equality ignores filteredDescription and depends only on the raw string, with null equal
        // to null.
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        return description?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FeedTimelineEventResponseParsingError(description=$description)"
    }

    class PersistenceSerializer : JsonSerializer<FeedTimelineEventResponseParsingError>,
            JsonDeserializer<FeedTimelineEventResponseParsingError> {
        override fun serialize(
            src: FeedTimelineEventResponseParsingError,
            typeOfSrc: Type?,
            context: JsonSerializationContext?,
        ): JsonElement = JsonObject().apply {
            // A null description becomes a JsonNull entry, since addProperty maps null to
            // JsonNull.
            addProperty("description", src.description)
        }

        /**
         * Casts without checking, so a JSON array or primitive throws ClassCastException. Going
         * through the constructor reruns init on the read value.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?,
        ) = (json as JsonObject).run {
            FeedTimelineEventResponseParsingError(
                description = getStringOrNull("description"),
            )
        }
    }
}
