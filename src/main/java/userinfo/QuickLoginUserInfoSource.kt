/*
 * Fetches a user's account data from the user API for an email and access token, and turns the
 * JSON reply into an AccountInfo. The URI is built lazily on subscription, and the request goes
 * through QuickLoginService. The body text is parsed both here and by the billing parser. A
 * missing required field or a non-200 status surfaces as an error of the returned Single.
 */
package userinfo

import app.account2.AccountInfo
import android.net.Uri
import billing.response.BillingResponseParser
import io.reactivex.Single
import org.json.JSONObject
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.data.api.retrofit.QuickLoginService
import ru.pelraro.cloud.data.sources.userinfo.IUserInfoDataSource
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.settings.HostUrls
import team.vk.cloud.core.arch.provider.Provider

class QuickLoginUserInfoSource(
    private val customUrlService: QuickLoginService,
    private val billingInfoParser: Provider<BillingResponseParser>
) : IUserInfoDataSource {

    companion object {
        private fun buildUri(email: String, accessToken: String): Uri {
            return Uri
                .parse(HostUrls.getUserApiUrl())
                .buildUpon()
                .apply {
                    // Both values go in as encoded query parameters on the configured user API
                    // URL.
                    appendQueryParameter("email", email)
                    appendQueryParameter("access_token", accessToken)
                }
                .build()
        }
    }

    override fun getUserInfo(email: String, accessToken: String): Single<AccountInfo> {
        return Single
            .fromCallable { buildUri(email, accessToken) }
            .flatMap { uri ->
                customUrlService.getQuickLoginInfo(uri.toString())
            }
            .map { body ->
                val responseString = body.string()
                // responseString is parsed here and again by the billing parser, so the body is
                // read only once.
                val json = JSONObject(responseString)
                val infoStatus = json.getInt("status")
                // Success is judged by the status field inside the JSON payload.
                if (infoStatus == 200) {
                    val infoBody = json.getJSONObject("body")
                    val infoName = infoBody.getJSONObject("name")
                    val accountType = infoBody.getString("account_type")
                    val billingInfo = billingInfoParser.get().parseResponse(responseString)
                    // beta_user is optional and counts as false when absent.
                    val isBetaUser = if (infoBody.has("beta_user")) {
                        infoBody.getBoolean("beta_user")
                    } else {
                        false
                    }
                    AccountInfo(
                        infoName.getString("first"),
                        infoName.getString("last"),
                        email,
                        AuthInfo.AccountType.parseAccountType(accountType),
                        isBetaUser,
                        billingInfo
                    )
                } else {
                    // Because it is thrown inside map, this becomes the Single's error. For
                    // example, a payload status of 403 yields a RequestException carrying 403 and
                    // 0.
                    throw RequestException(
                        "Address book request internal HTTP code error",
                        infoStatus,
                        0
                    )
                }
            }
    }
}
