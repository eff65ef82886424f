/*
 * Stores discovery endpoints in shared preferences and exposes an OAuth scheme and host, which
 * fall back to the constructor defaults until a token endpoint is saved. Saving a token endpoint
 * also stores that URL's scheme and host, so the getters follow the most recent non-null token
 * endpoint.
 */
package ru.pelraro.authorizationsdk.feature.oidcdiscovery.data

import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit

class OidcDiscoveryLocalSource(
    private val preferences: SharedPreferences,
    private val defaultOAuthScheme: String,
    private val defaultOAuthHost: String,
) {

    val oauthScheme: String
        get() = preferences.getString(PREF_OIDC_OAUTH_SCHEME, defaultOAuthScheme) ?: defaultOAuthScheme

    val oauthHost: String
        get() = preferences.getString(PREF_OIDC_OAUTH_HOST, defaultOAuthHost) ?: defaultOAuthHost

     fun saveLoginEndpoint(loginEndpoint: String?) {
        preferences.edit {
            putString(PREF_OIDC_LOGIN_ENDPOINT, loginEndpoint)
        }
    }

    fun saveTokenEndpoint(tokenEndpoint: String?) {
        preferences.edit {
            putString(PREF_OIDC_TOKEN_ENDPOINT, tokenEndpoint)
        }
        // A null endpoint removes the stored endpoint but keeps the previously saved scheme and
        // host.
        if (tokenEndpoint != null) {
            saveOauthFromUrl(tokenEndpoint)
        }
    }

    private fun saveOauthFromUrl(url: String) {
        val uri = Uri.parse(url)
        preferences.edit {
            // A URL without a scheme or host gives null here, which removes the key, so the getter
            // returns its default again.
            putString(PREF_OIDC_OAUTH_SCHEME, uri.scheme)
            putString(PREF_OIDC_OAUTH_HOST, uri.host)
        }
    }

    companion object {
        private const val PREF_OIDC_TOKEN_ENDPOINT = "OIDC_TOKEN_ENDPOINT"
        private const val PREF_OIDC_LOGIN_ENDPOINT = "OIDC_LOGIN_ENDPOINT"
        private const val PREF_OIDC_OAUTH_SCHEME = "OIDC_OAUTH_SCHEME"
        private const val PREF_OIDC_OAUTH_HOST = "OIDC_OAUTH_HOST"
    }
}
