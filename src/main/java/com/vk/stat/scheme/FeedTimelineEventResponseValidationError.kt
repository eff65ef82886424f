/*
 * Stores an optional description for JSON output. The value is kept both as the transient
 * `description` and as a FilteredString under the JSON name "description". Reflective Gson
 * serialization writes the FilteredString. The nested PersistenceSerializer writes the raw string
 * and rebuilds objects through the constructor.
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

class FeedTimelineEventResponseValidationError(description: String? = null) {
    /**
     * Gson excludes transient fields by default, so this field never appears in reflective output.
     */
    @Transient
    val description = description

    // Filtered copy of the description; this is the value that gets serialized
    @SerializedName("description")
    private val filteredDescription = FilteredString(BufferPool.obtain(256))

    /**
     * Must follow the filteredDescription initializer, which runs first in declaration order.
     */
    init {
        filteredDescription.setValue(description)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimelineEventResponseValidationError) return false

        // Only the raw description decides equality; hashCode below also hashes only it, so the
        // two stay consistent.
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        return description?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FeedTimelineEventResponseValidationError(description=$description)"
    }

    class PersistenceSerializer : JsonSerializer<FeedTimelineEventResponseValidationError>,
            JsonDeserializer<FeedTimelineEventResponseValidationError> {
        override fun serialize(
            src: FeedTimelineEventResponseValidationError,
            typeOfSrc: Type?,
            context: JsonSerializationContext?,
        ): JsonElement = JsonObject().apply {
            // Uses src.description, not filteredDescription, so this serializer's output can
            // differ from Gson's reflective output for the same object.
            addProperty("description", src.description)
        }

        /**
         * A non-object element fails the cast with ClassCastException. The new instance gets its
         * filteredDescription from init.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?,
        ) = (json as JsonObject).run {
            FeedTimelineEventResponseValidationError(
                description = getStringOrNull("description"),
            )
        }
    }
}
