/*
 * Assembles the HTTPS URI that opens the passkey web-auth page. Callers fill the nested Builder
 * with a session id, a screen and a UUID, call build(), then call buildUri() on the result.
 * build() adds the redirect URI, an optional token read from the auth extras, the app id, and a
 * fixed response type and API version. buildUri() writes each field as a query parameter, in a
 * fixed order.
 */
package com.vk.auth.oauth.passkey

import android.net.Uri
import com.vk.auth.main.AuthLib
import com.vk.auth.main.getWhiteLabelFlowInputSat
import com.vk.auth.passkey.web.PasskeyWebAuthScreen
import com.vk.superapp.api.core.CoreDispatchers
import java.util.UUID

class PasskeyWebAuthUrl private constructor(
    private val sid: String,
    private val screen: PasskeyWebAuthScreen,
    private val redirectUri: String,
    private val responseType: String,
    private val apiVersion: String,
    private val appId: String,
    private val uuid: String,
    private val superAppToken: String?,
) {

    fun buildUri(): Uri {
        val builder = Uri
            .Builder()
            .scheme("https")
            .authority("id.vk.ru")
            .path("auth")
            .appendQueryParameter("response_type", responseType)
            .appendQueryParameter("v", apiVersion)
            .appendQueryParameter("app_id", appId)
            .appendQueryParameter("uuid", uuid)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("sid", sid)
            .appendQueryParameter("screen", screen.queryValue())
            .apply {
                // The token parameter is added only when a value was found; with null it is left
                // out entirely rather than sent empty.
                superAppToken?.let { appendQueryParameter("super_app_token", it) }
            }
        return builder.build()
    }

    class Builder {
        private var sid: String? = null
        private var screen: PasskeyWebAuthScreen? = null
        private var uuid: UUID? = null

        fun setSid(sid: String) = apply {
            this.sid = sid
        }

        fun setScreen(screen: PasskeyWebAuthScreen) = apply {
            this.screen = screen
        }

        fun setUuid(uuid: UUID) = apply {
            this.uuid = uuid
        }

        /**
         * requireNotNull throws IllegalArgumentException if setSid, setScreen or setUuid was not
         * called first. runCatching swallows any exception while reading the auth config and
         * leaves the token null.
         */
        fun build(): PasskeyWebAuthUrl {
            return PasskeyWebAuthUrl(
                redirectUri = PasskeyRedirectUriProvider.getRedirectUri(),
                superAppToken = runCatching { AuthLib.config().authModel().authExtras()?.getWhiteLabelFlowInputSat() }.getOrNull(),
                sid = requireNotNull(sid),
                screen = requireNotNull(screen),
                responseType = "silent_token",
                apiVersion = "1.58.4",
                appId = CoreDispatchers.getAppId().toString(),
                uuid = requireNotNull(uuid).toString(),
            )
        }

        companion object
    }

    companion object
}
