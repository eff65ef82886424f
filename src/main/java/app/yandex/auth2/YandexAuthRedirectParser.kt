/*
 * Turns an auth redirect URI into a result Intent carrying either a YandexAuthToken or an error
 * under the SDK's extra keys. isAuthRedirect screens URLs; buildResultIntent parses them and
 * returns exceptions as an error extra instead of throwing.
 */
package app.yandex.auth2

import android.content.Intent
import android.net.Uri
import com.yandex.authsdk.YandexAuthException
import com.yandex.authsdk.YandexAuthToken
import java.util.regex.Pattern

class YandexAuthRedirectParser {

    /**
     * The lazy group stops at the next & or the string end, and the value is taken raw, without
     * URL decoding.
     */
    private val accessTokenPattern = Pattern.compile("access_token=(.*?)(&|$)")
    private val expiresInPattern = Pattern.compile("expires_in=(.*?)(&|$)")

    fun isAuthRedirect(url: String): Boolean =
        url.contains(ACCESS_TOKEN_PARAM, ignoreCase = true)

    fun buildResultIntent(uri: Uri): Intent {
        return try {
            parseRedirectUri(uri)
        } catch (e: Exception) {
            Intent().apply {
                putExtra(EXTRA_ERROR, e)
            }
        }
    }

    private fun parseRedirectUri(uri: Uri): Intent {
        val intent = Intent()

        // An error query parameter wins over any token in the same URI.
        val error = uri.getQueryParameter(ERROR_PARAM)
        if (error != null) {
            intent.putExtra(EXTRA_ERROR, YandexAuthException(error))
            return intent
        }

        // The token values are searched in the whole URI string, including the fragment
        val str = uri.toString()
        // For "...#access_token=abc&expires_in=3600" this yields token abc and expiry 3600; a
        // missing token throws and becomes an error extra.
        val accessTokenMatcher = accessTokenPattern.matcher(str)
        val accessToken: String
        if (accessTokenMatcher.find()) {
            accessToken = accessTokenMatcher.group(1)
        } else {
            throw IllegalStateException("access_token == null")
        }

        val expiresInMatcher = expiresInPattern.matcher(str)
        val expiresIn: Long
        // A missing expiry is treated as a token that never expires
        expiresIn = if (expiresInMatcher.find()) {
            // A non-numeric value throws NumberFormatException, which buildResultIntent also turns
            // into an error extra.
            expiresInMatcher.group(1).toLong()
        } else {
            Long.MAX_VALUE
        }

        intent.putExtra(EXTRA_TOKEN, YandexAuthToken(accessToken, expiresIn))
        return intent
    }

    private companion object {
        const val ACCESS_TOKEN_PARAM = "access_token"
        const val ERROR_PARAM = "error"
        const val EXTRA_ERROR = "com.yandex.authsdk.EXTRA_ERROR"
        const val EXTRA_TOKEN = "com.yandex.authsdk.EXTRA_TOKEN"
    }
}
