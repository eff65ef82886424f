/*
 * Keeps an optional description string, compares it, prints it and converts it to and from JSON.
 * The constructor argument is stored twice. The transient `description` is used by equality,
 * hashing, toString and the nested PersistenceSerializer. `filteredDescription` is a
 * FilteredString set from the same argument that carries the JSON name "description" when Gson
 * serializes the class by reflection.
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

class FeedTimelineEventRenderingError(description: String? = null) {
    @Transient
    val description = description

    // Filtered copy of the description; this is the value that gets serialized
    @SerializedName("description")
    private val filteredDescription = FilteredString(BufferPool.obtain(256))

    init {
        // Property initializers and init blocks run in source order, so filteredDescription
        // already exists when this runs.
        filteredDescription.setValue(description)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimelineEventRenderingError) return false

        // Only the raw description is compared and filteredDescription plays no part, so two
        // instances built from the same string are equal.
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        return description?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FeedTimelineEventRenderingError(description=$description)"
    }

    class PersistenceSerializer : JsonSerializer<FeedTimelineEventRenderingError>,
            JsonDeserializer<FeedTimelineEventRenderingError> {
        /**
         * Writes the raw description rather than filteredDescription; addProperty stores a null
         * description as JsonNull in the object.
         */
        override fun serialize(
            src: FeedTimelineEventRenderingError,
            typeOfSrc: Type?,
            context: JsonSerializationContext?,
        ): JsonElement = JsonObject().apply {
            addProperty("description", src.description)
        }

        /**
         * The input must be a JSON object, and any other element fails the cast with
         * ClassCastException. The result is rebuilt through the constructor, so init sets
         * filteredDescription again from the read value.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?,
        ) = (json as JsonObject).run {
            FeedTimelineEventRenderingError(
                description = getStringOrNull("description"),
            )
        }
    }
}
