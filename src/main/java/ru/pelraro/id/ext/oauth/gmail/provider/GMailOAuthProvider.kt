/*
 * Runs Google sign-in and turns its result into a request to the app's own backend.
 * startAuthorization launches the Google sign-in screen with request code 34001, and
 * handleActivityResult accepts only that code. On success it passes the account's server auth code
 * to the callback as an ExternalOAuthSuccess. buildCodeRequest later exchanges that code at
 * Google's token endpoint and forwards the refresh token and scope to
 * baseUri/cgi-bin/oauth2_google_token, whose reply extractCode parses. Cancels and failures start
 * a background sign-out.
 */
package ru.pelraro.id.ext.oauth.gmail.provider

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.auth.support.logAuthError
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import okhttp3.Response
import org.json.JSONObject
import resources.OAuthResources
import response.json.ResponseJsonParser
import ru.pelraro.id.data.api.oko.QuotaApi
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.provider.AuthProvider
import ru.pelraro.id.oauth.provider.CodeRequest
import ru.pelraro.id.oauth.provider.ExternalOAuthSuccess
import expiry.expiryTime
import java.util.concurrent.CountDownLatch

/**
 * Google sign-in provider: obtains a server auth code and exchanges it for Google tokens.
 */
internal class GMailOAuthProvider(
    application: Application,
    private val clientId: String,
) : AuthProvider(application) {

    override val authType: MailIdAuthType
        get() = MailIdAuthType.GMAIL

    /**
     * Google token endpoint, used only by codeToToken.
     */
    private val accessTokenUri = Uri.parse("https://www.googleapis.com/oauth2/v4/token")
    private val gmailClientId = application.resources.getString(OAuthResources.clientId)
    private val clientSecret = application.resources.getString(OAuthResources.clientSecret)

    /**
     * The true argument forces a server auth code that can be exchanged for a refresh token, which
     * codeToToken then reads.
     */
    private val signInOptions: GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(application.resources.getString(OAuthResources.clientId), true)
            .build()

    private var signInClient: GoogleSignInClient = GoogleSignIn.getClient(application, signInOptions)

    /**
     * Suspends on the Google token exchange before building anything, so a failed exchange throws
     * here and no CodeRequest is returned.
     */
    override suspend fun buildCodeRequest(code: String, expiresIn: Long): CodeRequest {
        val tokenResponse = codeToToken(code)
        // Both the constructor clientId and the resource client id are sent, under different keys.
        val paramsGMail = mapOf(
            "o2client" to clientId,
            "client_id" to gmailClientId,
            "refresh_token" to tokenResponse.refreshToken,
            "client_secret" to clientSecret,
            "scope" to tokenResponse.scope,
            "simple" to "1",
            "simple_nomail" to "1",
        )
        val url = baseUri.buildUpon()
            .appendPath("cgi-bin")
            .appendPath("oauth2_google_token")
            .build().toString()
        // The caller executes the request and passes the response to extractCode.
        return CodeRequest(url, paramsGMail, ::extractCode)
    }

    // Exchanges the server auth code for Google tokens.
    private suspend fun codeToToken(code: String): TokenResponse {
        val params = mapOf(
            "grant_type" to "authorization_code",
            "client_id" to gmailClientId,
            "client_secret" to clientSecret,
            "code" to code
        )
        // The error is logged before parsing, so a failed exchange is recorded even when parsing
        // then throws.
        val response = QuotaApi.post(accessTokenUri, params)
        logAuthError(response)
        val response2 = ResponseJsonParser.toJsonObject(response)
        // getString and getLong throw JSONException for any missing field, so a reply without
        // refresh_token fails the whole exchange.
        return TokenResponse(
            response2.getString("access_token"),
            response2.getLong("expires_in"),
            response2.getString("id_token"),
            response2.getString("refresh_token"),
            response2.getString("scope"),
            response2.getString("token_type")
        )
    }

    private fun logoutInBackground() {
        Thread(::runLogoutOnThread).start()
    }

    /**
     * Signs the client out and blocks the calling thread on the latch until the completion
     * listener counts it down, then returns whether the sign-out task succeeded. Any throwable is
     * logged and yields false.
     */
    override fun isSupported(): Boolean {
        val latch = CountDownLatch(1)
        return try {
            signInClient.signOut().apply {
                addOnCompleteListener { releaseOnComplete(latch, it) }
                latch.await()
            }.isSuccessful
        } catch (e: Throwable) {
            Log.e("[GMailOAuthProvider]", "Logout error", e)
            false
        } finally {
            // Counting down here too releases the latch on every exit path.
            latch.countDown()
        }
    }

    /**
     * 34001 must match the check in handleActivityResult.
     */
    override fun startAuthorization(activity: Activity, login: String?) {
        authType.name
        val signInIntent: Intent = signInClient.signInIntent
        activity.startActivityForResult(signInIntent, 34001)
    }

    override fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callBack: AuthProvider.AuthCallback
    ): Boolean {
        // Returning false lets other handlers process results with different request codes.
        if (requestCode != 34001) return false
        // A cancel starts a background sign-out before reporting onCancel, and the result counts
        // as handled.
        if (resultCode == Activity.RESULT_CANCELED) {
            logoutInBackground()
            callBack.onCancel()
            return true
        }
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account = task.getResult(
                ApiException::class.java
            )
            if (account == null) {
                logoutInBackground()
                callBack.onError(IllegalStateException("account == null"))
                return true
            }
            // The !! turns an account without a server auth code into a NullPointerException,
            // which the ApiException handler below does not catch.
            callBack.onSuccess(
                ExternalOAuthSuccess(
                    authType,
                    account.serverAuthCode!!,
                    expiryTime()
                )
            )
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            logoutInBackground()
            callBack.onError(e)
        }
        return true
    }

    /**
     * Runs isAvailable on the thread started by logoutInBackground.
     */
    private fun runLogoutOnThread() {
        isAvailable()
    }

    companion object {

        /**
         * The task's outcome is ignored here; isSupported reads isSuccessful after the await
         * returns.
         */
        private fun releaseOnComplete(latch: CountDownLatch, task: Task<Void>) {
            latch.countDown()
        }

        /**
         * The body can be read only once. For {"code":"abc"} this returns "abc"; if the code key
         * is missing, optString returns null and error throws IllegalStateException with the body.
         */
        private fun extractCode(response: Response): String {
            val body = response.body?.string()
            return JSONObject(body).optString("code", null)
                ?: error("code == null \n $body")
        }
    }
}

/**
 * Holds every field of the token reply, though buildCodeRequest uses only refreshToken and scope.
 */
private data class TokenResponse(
    val accessToken: String,
    val expiresIn: Long,
    val idToken: String,
    val refreshToken: String,
    val scope: String,
    val tokenType: String
)
