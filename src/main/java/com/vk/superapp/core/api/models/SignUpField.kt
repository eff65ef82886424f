package com.vk.superapp.core.api.models

import org.json.JSONArray

/**
 * A field the sign-up asks for, by the key the server names it with.
 */
enum class SignUpField(val key: String) {
    NAME("name"),
    FIRST_LAST_NAME("first_last_name"),
    GENDER("gender"),
    BIRTHDAY("birthday"),
    AVATAR("avatar"),
    PASSWORD("password"),
    EMAIL("email");

    companion object {
        /** The field of [key], or null for a key this client does not know. */
        @JvmStatic
        fun fromKey(key: String?): SignUpField? = entries.firstOrNull { it.key == key }

        /** The field of [key]; a key this client does not know is an error. */
        @JvmStatic
        fun fromString(key: String?): SignUpField =
            fromKey(key) ?: throw IllegalArgumentException("Unknown sign-up field: $key")

        /** The known fields of [array], skipping keys this client does not know; null for no array. */
        @JvmStatic
        fun fromJsonArray(array: JSONArray?): List<SignUpField>? =
            array?.let { (0 until it.length()).mapNotNull { i -> fromKey(it.optString(i)) } }
    }
}
