/*
 * Reads and writes a token per app id in SecurePrefs. A null appId returns null without any
 * lookup.
 */
package com.vk.superapp.browser.internal.utils

import securestorage.SecurePrefs

object SecureTokenStore {

    fun getToken(appId: Long?): String? {
        appId ?: return null
        val secureTokenKey = "vk_secure_token_key_$appId"
        // When the app has no token of its own, the single shared vk_pay_auth_token entry is
        // returned instead.
        return (SecurePrefs.getString(secureTokenKey)
            ?: SecurePrefs.getString("vk_pay_auth_token")
            )
    }

    fun saveToken(token: String?, appId: Long) {
        SecurePrefs.putString("vk_secure_token_key_$appId", token)
    }
}
