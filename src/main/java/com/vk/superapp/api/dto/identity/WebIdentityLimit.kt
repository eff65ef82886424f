/*
 * Holds a maximum count for one identity type, read from the JSON keys "type" and "max_count" or
 * from a Serializer stream. It is written back in the same type-then-count order that the stream
 * constructor reads.
 */
package com.vk.superapp.api.dto.identity

import com.vk.core.serialize.Serializer

import org.json.JSONObject

class WebIdentityLimit(
    val type: String,
    val maxCount: Int
) : Serializer.StreamParcelableAdapter() {

    constructor(serializer: Serializer) : this(
        type = serializer.readString()!!,
        maxCount = serializer.readInt(),
    )

    /**
     * The org.json getString and getInt calls throw JSONException when a key is missing or cannot
     * be converted.
     */
    constructor(json: JSONObject) : this(
        type = json.getString("type"),
        maxCount = json.getInt("max_count"),
    )

    override fun writeToParcel(serializer: Serializer) = with(serializer) {
        writeString(type)
        writeInt(maxCount)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebIdentityLimit> = object : Serializer.Creator<WebIdentityLimit> {
            override fun newArray(size: Int): Array<WebIdentityLimit?> = arrayOfNulls(size)

            override fun createFromSerializer(serializer: Serializer): WebIdentityLimit {
                return WebIdentityLimit(serializer)
            }
        }
    }
}
