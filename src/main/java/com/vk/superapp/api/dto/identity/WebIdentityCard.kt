/*
 * Abstract base for identity cards that adds JSON output to stream serialization, and bases
 * equality and hashing on cardId alone.
 */
package com.vk.superapp.api.dto.identity

import com.vk.core.serialize.Serializer

import org.json.JSONObject

abstract class WebIdentityCard : Serializer.StreamParcelableAdapter() {

    abstract val type: String

    abstract val cardId: Int

    abstract val label: WebIdentityLabel

    abstract val labelName: String

    abstract val fullAddress: String

    abstract fun toJson(): JSONObject

    companion object {}

    // Cards are compared by id only.
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return (other as WebIdentityCard).cardId == cardId
    }

    /**
     * Hashes only cardId, so cards that compare equal also share a hash code.
     */
    override fun hashCode(): Int {
        return cardId.hashCode()
    }

    /**
     * Prints the card as the text of its toJson output.
     */
    override fun toString(): String {
        return toJson().toString()
    }

}
