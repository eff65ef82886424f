/*
 * Extracts the login query parameter from a URL and defines the signed-in user record.
 */
package ru.pelraro.cloud.authorization

import android.net.Uri

object LoginUrlParser {

    @JvmStatic
    fun extractLogin(url: String): String {
        // The whole URL is lowercased first, so the returned login is lowercase.
        val uri = url.lowercase().let { Uri.parse(it) }
        // Throws IllegalStateException when the parameter is absent.
        return uri.getQueryParameter("login") ?: error("login not found")
    }

    data class AuthUser(
        val login: String,
        val expiresIn: Long,
        val accessToken: String,
        val refreshToken: String,
    ) {
        override fun toString(): String {
            return "User(login=$login, expiresIn=$expiresIn, accessToken=$accessToken, refreshToken=$refreshToken)"
        }
    }
}
