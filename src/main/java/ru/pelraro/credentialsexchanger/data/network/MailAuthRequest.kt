/*
 * Builds a synchronous request through BaseSyncRequest that sends either a VK silent token or ESIA
 * state and code, and parses the returned mail token, VK data and account list. The path and
 * parameters are fixed at construction by socialAuthType, so UNKNOWN makes the constructor itself
 * throw. parseResult yields MailAuthSuccess or a MailAuthTokens error, and tracks an analytics
 * event in both cases. computeRestoreParam runs while the parameters are built and again for each
 * tracked event, and every run writes ConsumableFlagHolder.
 */
package ru.pelraro.credentialsexchanger.data.network

import app.credentials.exchange.ConsumableFlagHolder
import app.credentials.exchange.ConfigHolder
import app.credentials.exchange.FlagHolder
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import ru.pelraro.credentialsexchanger.analytics.CredAnalyticsEvent
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.credentialsexchanger.data.entity.Account
import ru.pelraro.credentialsexchanger.data.entity.AuthState
import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource

class MailAuthRequest(
    client: OkHttpClient,
    private val silentToken: String,
    uuid: String,
    clientId: String,
    scope: String,
    private val socialAuthType: CredentialsExchanger.SocialBindType,
    private val source: JaldeVanSource,
    private val shouldAddRestoreParamDuringRestore: Boolean,
    private val shouldAddRestoreParamDuringAuth: Boolean
) : BaseSyncRequest(client) {

    /**
     * Scheme and host are read from storage once, when the object is created.
     */
    private val requestScheme: String = storage.scheme

    private val requestHost: String = storage.jsApiHost()

    private val requestPath: String = when (socialAuthType) {
        CredentialsExchanger.SocialBindType.VK,
        CredentialsExchanger.SocialBindType.VK_WITHOUT_BIND,
        CredentialsExchanger.SocialBindType.VK_BIND_IN_LOGIN_PROMO -> "jsapi/oauth2/vk"
        CredentialsExchanger.SocialBindType.ESIA -> "jsapi/oauth2/esia"
        CredentialsExchanger.SocialBindType.UNKNOWN -> throw IllegalArgumentException("Incorrect social bind type")
    }

    /**
     * For ESIA, the silentToken and uuid constructor arguments are sent as state and code.
     */
    private val requestParams: HashMap<String, Any?> = hashMapOf<String, Any?>().apply {
        when (socialAuthType) {
            CredentialsExchanger.SocialBindType.VK,
            CredentialsExchanger.SocialBindType.VK_WITHOUT_BIND,
            CredentialsExchanger.SocialBindType.VK_BIND_IN_LOGIN_PROMO -> {
                put("tech", 0)
                put("silent_token", silentToken)
                put("uuid", uuid)
                put("client_id", clientId)
                put("scope", scope)
                // with_terminated is sent only for ForceAuth sources while FlagHolder is enabled.
                if (source == JaldeVanSource.ForceAuth && FlagHolder.enabled) {
                    put("with_terminated", 1)
                }
                if (computeRestoreParam()) {
                    put("vk_restore", 1)
                }
            }
            CredentialsExchanger.SocialBindType.ESIA -> {
                put("state", silentToken)
                put("code", uuid)
            }
            CredentialsExchanger.SocialBindType.UNKNOWN -> {
                throw IllegalArgumentException("Incorrect social bind type")
            }
        }
    }

    override fun getParams(): HashMap<String, Any?> = requestParams

    override fun getHost(): String = requestHost

    override fun getScheme(): String = requestScheme

    override fun getPath(): String = requestPath

    override fun parseResult(responseBody: JSONObject): ApiResult {
        val configHolder = ConfigHolder.config
        try {
            // Missing string fields default to empty. Only a missing or non-array accounts field,
            // or a non-object entry in it, throws JSONException and leads to the error branch.
            val mailTokenRaw = responseBody.optString("token", "")
            val vkTokenRaw = responseBody.optString("vk_token", "")
            // Non-digit characters are dropped, so "12a3" becomes "123".
            val vkIdRaw = responseBody.optString("vk_user_id", "").filter { it.isDigit() }
            val jAccounts = responseBody.getJSONArray("accounts")
            val accounts = parseAccounts(jAccounts)
            val accountsCount = responseBody.optInt("count", 0)
            val accountsMax = responseBody.optInt("max", 0)
            // optBoolean yields false when soft_vkid is absent.
            val isSoftVkidBind = responseBody.optBoolean("soft_vkid")
            // When ConfigHolder has no config, the event is silently skipped. The restore flag is
            // recomputed here, and because its inputs are constructor values it matches the one
            // sent.
            configHolder?.track(
                CredAnalyticsEvent.Oauth2VkRequestEvent(
                    status = CredAnalyticsEvent.Status.OK,
                    source = source, vkAuthType = socialAuthType,
                    isVkRestoreEnabled = computeRestoreParam()
                )
            )
            val success = MailAuthResponse.MailAuthSuccess(
                silentToken,
                mailTokenRaw,
                vkTokenRaw,
                vkIdRaw,
                accounts,
                accountsCount,
                accountsMax,
                source,
                isSoftVkidBind
            )
            return success
        } catch (exception: JSONException) {
            configHolder?.track(
                CredAnalyticsEvent.Oauth2VkRequestEvent(
                    status = CredAnalyticsEvent.Status.FAIL,
                    source = source, vkAuthType = socialAuthType,
                    isVkRestoreEnabled = computeRestoreParam()
                )
            )
            // The error code stays at the default -1, and only the exception message is carried.
            return MailAuthResponse.MailAuthTokens(
                error = exception.message ?: "GetMailAuthRequest JSONException"
            )
        }
    }

    private fun parseAccounts(jAccounts: JSONArray): ArrayList<Account> {
        val accounts = arrayListOf<Account>()
        for (i in 0 until jAccounts.length()) {
            val jAccount = jAccounts.getJSONObject(i)
            val image = jAccount.optString("image", "")
            val authUrl = jAccount.optString("auth_url", "")
            val type = jAccount.optString("type", "")
            val login = jAccount.optString("login", "")
            val name = jAccount.optString("name", "")
            val firstName = jAccount.optString("first_name", "")
            val lastName = jAccount.optString("last_name", "")
            val authErrorRaw = jAccount.optString("auth_error", "")
            // Matching ignores case: "2FA" gives TWO_FA, an absent or empty value gives NONE,
            // "Blocked" gives BLOCKED, and anything else gives UNKNOWN.
            val authStateRaw = when (authErrorRaw.lowercase(Locale.ROOT)) {
                "2fa" -> AuthState.TWO_FA
                "" -> AuthState.NONE
                "blocked" -> AuthState.BLOCKED
                else -> AuthState.UNKNOWN
            }
            val failUrl = jAccount.optString("fail_url", "")
            val account =
                Account(
                    image, authUrl, type, login,
                    name, firstName, lastName, authStateRaw, failUrl
                )
            accounts.add(account)
        }
        return accounts
    }

    // Also stores the decision in ConsumableFlagHolder.
    private fun computeRestoreParam(): Boolean {
        // A Restore source uses the restore flag, AutoLogin never adds the parameter, and every
        // other source uses the auth flag. For example, AutoLogin with both flags true yields
        // false.
        val added = (source == JaldeVanSource.Restore && shouldAddRestoreParamDuringRestore)
                || (source != JaldeVanSource.Restore && source != JaldeVanSource.AutoLogin && shouldAddRestoreParamDuringAuth)
        ConsumableFlagHolder.setEnabled(added)
        return added
    }
}
