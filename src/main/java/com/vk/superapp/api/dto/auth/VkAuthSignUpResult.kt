package com.vk.superapp.api.dto.auth

import org.json.JSONException
import org.json.JSONObject

/**
 * Represent some basic registration data
 * @property mid - user id
 * @property directAuthHash - hash for direct authorization
 * @property csrfHash - hash for csrf usage
 */
data class VkAuthSignUpResult(val mid: Int, val directAuthHash: String?, val csrfHash: String?) {
    companion object {
        /**
         * getInt throws JSONException if mid is missing or not numeric. Both hashes fall back to
         * null when their keys are absent.
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): VkAuthSignUpResult = VkAuthSignUpResult(
            mid = json.getInt("mid"),
            directAuthHash = json.optString("direct_auth_hash", null),
            csrfHash = json.optString("hash", null)
        )
    }
}
