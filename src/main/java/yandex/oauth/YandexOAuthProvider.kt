/*
 * Yandex sign-in provider. startAuthorization opens either the Yandex SDK login intent or an
 * in-app web login activity, both with the same request code. handleActivityResult claims only
 * results carrying that code and passes any result that is not a cancellation to the SDK's
 * extractToken. The token becomes an ExternalOAuthSuccess with an absolute expiry in seconds,
 * while cancellation and failures go to the callback. buildCodeRequest describes exchanging that
 * token for a code at the oauth2_yandex_token endpoint, and parseTokenCode reads the code from the
 * JSON reply.
 */
package yandex.oauth

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.yandex.auth.YandexAuthConfig
import com.yandex.authsdk.YandexAuthException
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.authsdk.internal.PackageManagerHelper
import com.yandex.authsdk.internal.strategy.LoginStrategyResolver
import com.yandex.authsdk.internal.strategy.LoginType
import okhttp3.Response
import org.json.JSONObject
import resources.YandexStrings
import ru.pelraro.id.ext.oauth.yandex.ui.YandexOAuthActivity
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.provider.AuthProvider
import ru.pelraro.id.oauth.provider.CodeRequest
import ru.pelraro.id.oauth.provider.ExternalOAuthSuccess

class YandexOAuthProvider(
    application: Application,
    private val clientId: String,
    private val config: YandexAuthConfig,
) : AuthProvider(application) {

    override val authType: MailIdAuthType
        get() = MailIdAuthType.YANDEX

    private val options = YandexAuthOptions(application, false)
    private val yandexAuth = YandexAuthSdk(application, options)
    private val packageChecker = PackageManagerHelper(application.packageManager, options)
    private val strategyResolver = LoginStrategyResolver(application, packageChecker)
    /**
     * Both login paths use this code, so handleActivityResult cannot tell which path produced a
     * result and treats them the same way.
     */
    private val loginRequestCode = 33001

    override fun startAuthorization(activity: Activity, login: String?) {
        authType.name
        val loginType = strategyResolver.loginStrategy.type
        // The SDK intent is used only when the resolver picks a native strategy and
        // config.isBrowserAuthEnabled is true. Every other combination falls back to the web login
        // activity.
        if (loginType == LoginType.NATIVE && config.isBrowserAuthEnabled) {
            val intent = yandexAuth.createLoginIntent(activity, null)
            activity.startActivityForResult(intent, loginRequestCode)
        } else {
            startWebLogin(activity, login)
        }
    }

    override fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callBack: AuthProvider.AuthCallback
    ): Boolean {
        if (requestCode == loginRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callBack.onCancel()
            } else {
                try {
                    // A null token is turned into IllegalArgumentException, which the catch below
                    // reports through onError.
                    val token = yandexAuth.extractToken(resultCode, data)
                        ?: throw IllegalArgumentException("yandex token == null")
                    // expiresIn is a relative number of seconds and is added to the current epoch
                    // time in seconds. For example, now = 1000 s and expiresIn = 3600 gives
                    // expiresAt = 4600.
                    val expiresAt = System.currentTimeMillis() / 1000L + token.expiresIn().toLong()
                    callBack.onSuccess(ExternalOAuthSuccess(authType, token.value, expiresAt))
                } catch (e: YandexAuthException) {
                    callBack.onError(e)
                } catch (e: IllegalArgumentException) {
                    callBack.onError(e)
                }
            }
            // Returning true marks the result as handled by this provider, whether it ended in
            // success, cancellation or an error. Other request codes return false so other
            // handlers can see them.
            return true
        }
        return false
    }

    /**
     * The token received at login is sent as access_token, and its lifetime is sent as a decimal
     * string under expires, to the cgi-bin/oauth2_yandex_token path under baseUri.
     */
    override suspend fun buildCodeRequest(code: String, expiresIn: Long) =
        CodeRequest(
            url = baseUri.buildUpon().appendPath("cgi-bin").appendPath("oauth2_yandex_token").build().toString(),
            params = mapOf(
                "o2client" to clientId,
                "client_id" to application.resources.getString(YandexStrings.yandexClientId),
                "access_token" to code,
                "expires" to expiresIn.toString(),
                "simple_nomail" to "1"
            ),
            parser = ::parseTokenCode
        )

    override fun isSupported(): Boolean = true

    private fun parseTokenCode(response: Response): String {
        val rawBody = response.body?.string()
        val body = JSONObject(rawBody)
        // optString returns an empty string rather than null when "code" is absent, so in that
        // case the caller receives "".
        val yandexCode = body.optString("code")
        checkNotNull(yandexCode) {
            "code == null \n $rawBody"
        }
        return yandexCode
    }

    private fun startWebLogin(activity: Activity, login: String?) {
        val intent = Intent(activity, YandexOAuthActivity::class.java)
        // The login hint reaches only the web activity, under the INTENT_LOGIN extra. The SDK path
        // always receives null.
        if (login != null) {
            intent.putExtra("INTENT_LOGIN", login)
        }
        activity.startActivityForResult(intent, loginRequestCode)
    }
}
