/*
 * Connects Yandex sign-in to the shared AuthProvider flow. login launches either the SDK's native
 * login intent or a web-login activity under one request code. onActivityResult then turns the
 * returned token into an AuthResult for the callback. createCodeRequest describes a server call
 * that trades that token for a code read from the JSON reply. The SDK, its options and the login
 * strategy are built once, from the application, when the provider is constructed.
 */
package ru.pelraro.id.ext.oauth.yandex.provider

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.yandex.authsdk.YandexAuthException
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.authsdk.internal.e_2
import com.yandex.authsdk.internal.strategy.LoginType
import com.yandex.authsdk.internal.strategy.b_2
import org.json.JSONObject
import ru.pelraro.id.ext.oauth.yandex.ui.YandexOAuthActivity
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.provider.AuthProvider
import ru.pelraro.id.oauth.provider.AuthRequest
import com.vk.auth.api.models.AuthResult
import yandexconfig.YandexOAuthConfig
import yandexresources.R

internal class YandexOAuthProvider(
    application: Application,
    private val clientId: String,
    private val config: YandexOAuthConfig
) : AuthProvider(application) {

    override val authType: MailIdAuthType
        get() = MailIdAuthType.YANDEX

    /**
     * Both launch paths use this code, so onActivityResult can claim either result with a single
     * comparison.
     */
    private val requestCode = 33001

    private val authOptions: YandexAuthOptions = YandexAuthOptions.Builder(application).build()
    private val sdk = YandexAuthSdk(application, authOptions)

    private val appInfo = e_2(application.packageManager, authOptions)
    private val loginStrategy: b_2 = b_2(application, appInfo)

    override fun logout() = true

    /**
     * Two client ids are sent: the constructor's clientId as o2client and the one from resources
     * as client_id. expiresIn goes out as a decimal string.
     */
    override suspend fun createCodeRequest(code: String, expiresIn: Long): AuthRequest {
        val params = mapOf(
            "o2client" to clientId,
            "client_id" to context.resources.getString(R.string.com_mail_id_ext_yandex_oauth_provider_client_id),
            "access_token" to code,
            "expires" to expiresIn.toString(),
            "simple_nomail" to "1"
        )

        val url = baseUrl.buildUpon()
            .appendPath("cgi-bin")
            .appendPath("oauth2_yandex_token")
            .build()
            .toString()

        // The extractor parses the body as JSON and returns its "code". A missing or empty code
        // raises an error whose message includes the body.
        return AuthRequest(
            url = url,
            params = params,
            codeExtractor = { response ->
                val body = response.body?.string()
                JSONObject(body).optString("code").takeIf { it.isNotEmpty() } ?: error("code == null \n $body")
            }
        )
    }

    override fun login(activity: Activity, login: String?) {
        "login ${authType.name}"
        // Native login runs only when the strategy reports NATIVE and the config enables it; every
        // other case falls back to web login.
        if (loginStrategy.a().a() == LoginType.NATIVE && config.isNativeLoginEnabled()) {
            val intent = sdk.createLoginIntent(activity, null)
            activity.startActivityForResult(intent, requestCode)
        } else {
            startWebLogin(activity, login)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callBack: ProviderCallback
    ): Boolean {
        // Returning false leaves results this provider did not launch to other handlers.
        if (requestCode != this.requestCode) return false

        if (resultCode == Activity.RESULT_CANCELED) {
            callBack.onCancel()
            return true
        }

        try {
            // A null token is turned into IllegalArgumentException so that it reaches onError
            // through the same path as SDK failures.
            val yToken = sdk.extractToken(resultCode, data)
                ?: throw IllegalArgumentException("yandex token == null")

            // Expiry is an absolute time in seconds. For example, currentTimeMillis 1,000,000
            // gives 1000, and adding expiresIn 3600 stores 4600.
            callBack.onSuccess(
                token = AuthResult(
                    authType,
                    yToken.value,
                    System.currentTimeMillis() / 1000 + yToken.expiresIn()
                )
            )
        } catch (e: YandexAuthException) {
            callBack.onError(e)
        } catch (e: IllegalArgumentException) {
            callBack.onError(e)
        }

        // Returns true even after an error, because the result belonged to this provider.
        return true
    }

    private fun startWebLogin(
        activity: Activity,
        login: String?
    ) {
        val intent = Intent(activity, YandexOAuthActivity::class.java)
        // The web activity receives the login hint under INTENT_LOGIN only when one is given.
        if (login != null) {
            intent.putExtra("INTENT_LOGIN", login)
        }
        activity.startActivityForResult(intent, requestCode)
    }

}
