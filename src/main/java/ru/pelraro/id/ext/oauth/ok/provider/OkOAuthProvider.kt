/*
 * Implements an external OAuth provider that gets a token through an SDK flow and then exchanges
 * that token for an authorization code on the app's own backend. The constructor reads the app id
 * and secret from resources. It then sets up the SDK object `c_2.k`, calling `a(...)` only when
 * `c()` returns false. `startAuthorization` launches the SDK flow with the same scopes and
 * redirect URI. `handleActivityResult` routes the result into the caller's `AuthCallback`.
 * `buildCodeRequest` wraps the token into a backend request whose response handler pulls the code
 * from the redirect.
 */
package ru.pelraro.id.ext.oauth.ok.provider

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.AndroidRuntimeException
import android.util.Log
import expiry.expiryTime
import okhttp3.Response
import okres.OkStrings
import org.json.JSONObject
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.provider.AuthProvider
import ru.pelraro.id.oauth.provider.CodeRequest
import ru.pelraro.id.oauth.provider.ExternalOAuthSuccess
import ru.ok.android.sdk.c_2
import ru.ok.android.sdk.d_2
import ru.ok.android.sdk.util.OkAuthType

internal class OkOAuthProvider(
    application: Application,
    private val clientId: String
) : AuthProvider(application) {

    /**
     * The same three scopes go to the SDK flow and, joined with commas, into the backend "scope"
     * field as "VALUABLE_ACCESS,LONG_ACCESS_TOKEN,GET_EMAIL".
     */
    private val scopes = arrayOf("VALUABLE_ACCESS", "LONG_ACCESS_TOKEN", "GET_EMAIL")
    private val appId: String
    private val clientSecret: String
    private val redirectUri: String

    init {
        val okAppId = application.resources.getString(OkStrings.okAppId)
        clientSecret = application.resources.getString(OkStrings.okClientSecret)

        appId = okAppId.replace("ok", "", true)
        redirectUri = "okauth://$okAppId"

        c_2.k.apply {
            if (!c()) {
                a(application, appId, clientSecret)
            }
        }
    }

    private fun extractCode(response: Response): String {
        val url = response.header("Location")
        // The code is read from the query of the `Location` header. If the redirect carries no
        // "code" parameter, this throws `IllegalStateException` with the URL in the message.
        return checkNotNull(Uri.parse(url).getQueryParameter("code")) { "code == null \n $url" }
    }

    /**
     * The incoming `code` is sent as "access_token", next to `clientId` as "o2client" and `appId`
     * as "client_id". `expiresIn` is sent as its decimal string.
     */
    override suspend fun buildCodeRequest(code: String, expiresIn: Long): CodeRequest {
        val body = mapOf(
            "o2client" to clientId,
            "client_id" to appId,
            "access_token" to code,
            "scope" to scopes.joinToString(","),
            "expires" to expiresIn.toString()
        )

        return CodeRequest(
            baseUri.buildUpon()
                .appendPath("cgi-bin")
                .appendPath("oauth2_ok_token")
                .build()
                .toString(),
            body
        ) {
            // The response handler only extracts the code, so any response without the expected
            // redirect fails inside `extractCode`.
            extractCode(it)
        }
    }

    override val authType: MailIdAuthType
        get() = MailIdAuthType.OK

    override fun isSupported(): Boolean {
        // Avoid crash if WebView is unavailable on some devices
        try {
            c_2.k.d(application).b()
        } catch (e: AndroidRuntimeException) {
            Log.w("[ExternalOAuthProvider]", "OK clearTokens: WebView is unavailable", e)
        }
        // Returns true in every case, whether or not the call above threw.
        return true
    }

    override fun startAuthorization(activity: Activity, login: String?) {
        authType.name
        c_2.k.d(application)
            .h(activity, redirectUri, OkAuthType.ANY, *scopes)
    }

    override fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callBack: AuthProvider.AuthCallback
    ): Boolean {
        // Returns whatever `e(...)` returns. Success passes the "access_token" value together with
        // `expiryTime()`. Both error callbacks map to `onCancel`, so the caller never receives the
        // error text.
        return c_2.k.d(application)
            .e(requestCode, resultCode, data, object : d_2 {

                override fun a(json: JSONObject) {
                    val token = json.optString("access_token")
                    requireNotNull(token) { "ok token == null" }

                    callBack.onSuccess(ExternalOAuthSuccess(authType, token, expiryTime()))
                }

                override fun onError(error: String?) {
                    callBack.onCancel()
                }

                override fun b(error: String?) {
                    callBack.onCancel()
                }

            })
    }

}
