package com.vk.api.sdk.auth

import org.json.JSONObject

/**
 * The kind of an account: an ordinary one or an education profile tied to a master account.
 */
enum class AccountProfileType(val code: Int) {
    NORMAL(0),
    EDU(1);

    /** The type as a JSON object, read back by [b]. */
    fun f(): JSONObject = JSONObject().put("code", code)

    companion object {
        /** The type of [code], or null for a code this client does not know. */
        @JvmStatic
        fun a(code: Int?): AccountProfileType? = entries.firstOrNull { it.code == code }

        @JvmStatic
        fun fromValue(code: Int?): AccountProfileType? = a(code)

        /** The type written by [f], or null when there is none. */
        @JvmStatic
        fun b(json: JSONObject?): AccountProfileType? = json?.let { a(it.optInt("code", -1)) }
    }
}
