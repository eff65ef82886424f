// Stand-in for the VK API SDK's AuthData (com.vk.api.sdk.auth): the single stored auth record (token, secret,
// lifetime, owner, utility tokens) and how it is saved to, read from and cleared in a KeyStoreValueStorage.
package com.vk.api.sdk.auth

import com.vk.api.sdk.KeyStoreValueStorage
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isSet
import org.json.JSONArray
import org.json.JSONObject

class AuthData(
    val userId: UserId,
    val accessToken: String,
    val secret: String?,
    val expiresIn: Int,
    val createdMs: Long,
    val utilityTokens: UtilityTokens = UtilityTokens.empty(),
) {

    /** A record with a token and a set user id. */
    fun isValid(): Boolean = accessToken.isNotEmpty() && userId.isSet()

    fun save(storage: KeyStoreValueStorage) {
        val json = JSONObject()
            .put("user_id", userId.value)
            .put("access_token", accessToken)
            .put("secret", secret)
            .put("expires_in", expiresIn)
            .put("created_ms", createdMs)
            .put("utility_tokens", JSONArray(utilityTokens.tokens))
        storage.put(KEY, json.toString())
    }

    companion object {
        private const val KEY = "vk_auth_data"

        /** The stored record, or null when none is stored or it can't be read. */
        fun load(storage: KeyStoreValueStorage): AuthData? {
            val json = storage.get(KEY)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return null
            val tokens = json.optJSONArray("utility_tokens")
            return AuthData(
                userId = UserId(json.optLong("user_id")),
                accessToken = json.optString("access_token").takeIf { it.isNotEmpty() } ?: return null,
                secret = if (json.isNull("secret")) null else json.optString("secret"),
                expiresIn = json.optInt("expires_in"),
                createdMs = json.optLong("created_ms"),
                utilityTokens = UtilityTokens(List(tokens?.length() ?: 0) { tokens!!.getString(it) }),
            )
        }

        fun clear(storage: KeyStoreValueStorage) = storage.put(KEY, null)
    }
}

/** The same record under the SDK's short name, as auth.AuthSources names it (its implementer returns AuthData). */
typealias a_2 = AuthData
