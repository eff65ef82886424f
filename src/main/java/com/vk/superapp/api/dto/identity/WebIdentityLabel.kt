/*
 * Represents an identity label that is read from JSON or a Serializer stream and written back to
 * that stream. A positive id makes equality and hashing go by id. Other labels are local and
 * compare by name ignoring case, using Locale.ROOT so the result does not depend on the device
 * locale.
 */
package com.vk.superapp.api.dto.identity

import com.vk.core.serialize.Serializer

import java.util.Locale

import org.json.JSONObject

data class WebIdentityLabel(
    val id: Int,
    val name: String
) : Serializer.StreamParcelableAdapter() {

    // Labels without a positive id are user-defined and identified by name only
    val isLocal: Boolean
        get() = id <= 0

    /**
     * Reads id then name, the same order writeToParcel writes them; a null name throws.
     */
    constructor(serializer: Serializer): this(
        id = serializer.readInt(),
        name = serializer.readString()!!
    )

    /**
     * A missing id becomes 0, so the label counts as local.
     */
    constructor(json: JSONObject): this(
        id = json.optInt("id", 0),
        name = json.getString("name")
    )

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (javaClass != other.javaClass) return false
        other as WebIdentityLabel
        // Local labels match by case-insensitive name, the others by id
        return if (isLocal && other.isLocal) {
            name.lowercase(Locale.ROOT) == other.name.lowercase(Locale.ROOT)
        } else if (isLocal || other.isLocal) {
            false
        } else {
            id == other.id
        }
    }

    /**
     * Matches equals: (0, "Home") and (-3, "home") both hash as "home", and (5, "Home") and (5,
     * "Work") are equal and both hash to 5.
     */
    override fun hashCode(): Int {
        return if (isLocal) name.lowercase(Locale.ROOT).hashCode() else id
    }

    override fun toString(): String {
        val json = JSONObject()
        // Ids that are not positive are left out, so a local label prints as its name only.
        if (id > 0) json.put("id", id)
        json.put("name", name)
        return json.toString()
    }

    override fun writeToParcel(serializer: Serializer) = with(serializer) {
        writeInt(id)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebIdentityLabel> = object : Serializer.Creator<WebIdentityLabel> {
            override fun newArray(size: Int): Array<WebIdentityLabel?> = arrayOfNulls(size)

            override fun createFromSerializer(serializer: Serializer): WebIdentityLabel {
                return WebIdentityLabel(serializer)
            }
        }
    }
}
